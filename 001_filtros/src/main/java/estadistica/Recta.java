package estadistica;

import java.util.Iterator;
import java.util.List;

import modelo.Nodo;
import modelo.NodoHora;

public class Recta {
	
	private double a=0; //pendiente de la recta
	private double b=0; //ordenada de la recta
	
	public Recta(){
		
	}
	
	public Recta(double pendiente,double ordenada){
		this.a=pendiente;
		this.b=ordenada;
	}
	
	public double getOrdenada(){
		return this.b;
	}
	
	public double getPendiente(){
		return this.a;
	}

	
	/* ME DEVUELVE LA RECTA REGRESION USANDO EL METODO DE LOS MINIMOS CUADRADOS */
	public Recta rectaRegresion (List<Nodo> data){
		
		double sumaxiyi=0;
		double sumaxi=0;
		double sumayi=0;
		double sumaxi2=0;
		double n=data.size();
		Iterator it=data.iterator();
		
		while (it.hasNext()){
			NodoHora nodo = (NodoHora)it.next();
			// x is the time axis the rest uses: hora + (orden-1)·86400 seconds.
			double xi = nodo.getHora()+(nodo.getOrden()-1)*86400.0;
			double yi = nodo.getValor();
			sumaxiyi = sumaxiyi+(xi*yi);
			sumaxi = sumaxi+xi;
			sumayi = sumayi+yi;
			sumaxi2 = sumaxi2+(xi*xi);
		}
		
		this.a=(n*sumaxiyi-sumaxi*sumayi)/(n*sumaxi2-sumaxi*sumaxi);
		this.b=(sumayi-this.a*sumaxi)/n;
		return new Recta(this.a,this.b);
	}
	
	

}
