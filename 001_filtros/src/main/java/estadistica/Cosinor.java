/*
 * Estimates a single-cosine rhythm (mesor, amplitude, acrophase) from a series of NodoHora
 * readings, and averages the fits of a population of individuals. calcularCosinor sets omega from
 * duracionCiclo, accumulates the mesor, a and b sums into the fields, then derives amplitude and
 * acrophase from them. evaluate reuses those fields, so it reflects either the last fit or values
 * given through the constructor and setters. calcularCosinorPoblacional reads each Individuo's own
 * fit and returns a new Cosinor.
 */
package estadistica;

import java.util.Iterator;
import java.util.List;

import modelo.Individuo;
import modelo.Nodo;
import modelo.NodoHora;

import org.apache.log4j.Logger;

public class Cosinor 
{

	static Logger logger = Logger.getLogger(Cosinor.class
			.getName());
	
	private double mesor=0;
	private double acrofase=0;//es el tiempo donde se da el máximo, en horas
	private double amplitud=0;
	private double b=0;
	private double a=0;
	private double s=0;
	
	private int duracionCiclo=86400; //en segundos, por defecto un día.
	private int muestrasCiclo=144; //por defecto 144
	private double nciclos;
	/**
	 * Angular frequency in radians per second; only calcularCosinor sets it, so before a fit it is
	 * 0 and evaluate returns mesor+amplitud for every x.
	 */
	private double omega;
	
	
	public Cosinor (){
		this.amplitud=0;
		this.acrofase=0;
		this.mesor=0;
	}
	
	public Cosinor (int durCiclo, int muestCiclo){
		this.duracionCiclo=durCiclo;
		this.muestrasCiclo=muestCiclo;
		this.amplitud=0;
		this.acrofase=0;
		this.mesor=0;
	}
	
	/**
	 * Amplitude, acrophase in hours and mesor only; a, b and omega stay 0.
	 */
	public Cosinor (double a, double acro, double mes){
		amplitud=a;
		acrofase=acro;
		mesor=mes;
	}
	
	public double getMesor(){
		return mesor;
	}
	
	public double getAcrofase(){
		return acrofase;
	}
	
	public double getAmplitud(){
		return amplitud;
	}
	
	public double getA(){
		return a;
	}
	
	public double getB(){
		return b;
	}
	
	public double getS(){
		return s;
	}
	
	public void setMesor(double m){
		mesor=m;
	}
	public void setAcrofase(double m){
		acrofase=m;
	}
	public void setAmplitud(double m){
		amplitud=m;
	}
	
	public int getDuracionCiclo(){
		return duracionCiclo;
	}
	public void setDuracionCiclo(int d){
		duracionCiclo=d;
	}
	public int getMuestrasCiclo(){
		return muestrasCiclo;
	}
	public void setMuestrasCiclo(int m){
		muestrasCiclo=m;
	}
	
	public void calcularCosinor (List <Nodo> data) {
		

		// Keeps only whole cycles: with 300 readings and 144 per cycle, resto is 12 and ndatos is
		// 288, so the last 12 readings are left out.
		double ndatos=0.0;
		double resto=data.size()%muestrasCiclo;
		double dividir=Math.floor(data.size()/muestrasCiclo);
		if (resto!=0){
			ndatos=dividir*muestrasCiclo;
			
		}else{
			ndatos=data.size();
			
		}
		logger.debug("Numero total de datos="+ndatos+" RESTO "+resto+" dividir="+dividir);
		this.nciclos=ndatos/muestrasCiclo;
		this.omega=2*Math.PI/(this.duracionCiclo);
		int i=0;
		logger.debug("calculando cosinor de "+ndatos+" total de ciclos ="+this.nciclos+" muestrasCiclo="+muestrasCiclo);
		// Times are those the callers pass to evaluate: hora + (orden-1)·86400.
		for (Iterator it=data.iterator();it.hasNext() && i<ndatos;){
			NodoHora nodo=(NodoHora)it.next();
			double t=nodo.getHora()+(nodo.getOrden()-1)*86400.0;
			double y=nodo.getValor();
			i++;
			// The sums add onto the current field values, so a fit expects mesor, a and b at 0 as
			// a new instance has them.
			this.mesor+=y;
			this.a+=y*Math.cos(t*this.omega);
			this.b+=y*Math.sin(t*this.omega);
		}
		logger.debug("Suma = "+this.mesor+" total de datos ="+i+" omega="+this.omega+" ndatos="+ndatos);
		// Dividing by ndatos gives the mean; 2/ndatos scales a and b to the cosine and sine
		// coefficients.
		this.mesor/=ndatos;
		this.a*=2.0/ndatos;
		this.b*=2.0/ndatos;
		this.amplitud=Math.sqrt(a*a+b*b);
		double anguloEnRadianes=Math.atan2(b,a);
		logger.debug("Angulo="+anguloEnRadianes+" antes salía="+amplitud*Math.cos(Math.atan(b/a)));
		
		//usando el regreso del coseno:
		this.acrofase=((anguloEnRadianes)*24/(2*Math.PI)+24)%24;
		logger.debug("a="+this.a+" b="+this.b+" mesor="+this.mesor+" A="+this.amplitud+" acrofase = "+this.acrofase);
		
	}

	
	public Cosinor calcularCosinorPoblacional(Iterator data){
		Cosinor solucion=new Cosinor();
		int n=0;
		double mediaA=0;
		double mediaB=0;
		double mediaMesor=0;
		
		while(data.hasNext()){
			Individuo i = (Individuo)data.next();
			mediaA+=i.getCosinor().getA();
			mediaB+=i.getCosinor().getB();
			mediaMesor+=i.getCosinor().getMesor();
			n++;
				
		}
		// With no individuals n is 0 and these divisions give NaN.
		mediaA=mediaA/n;
		mediaB=mediaB/n;
		mediaMesor=mediaMesor/n;
		// This also overwrites this instance's amplitud and s, not only those of the returned
		// Cosinor.
		this.amplitud=Math.sqrt(Math.pow(mediaB,2)+Math.pow(mediaA,2));
		solucion.setAmplitud(this.amplitud);
		solucion.setMesor(mediaMesor);
		this.s=Math.sqrt(2*Math.abs(1-this.amplitud));
		solucion.s=this.s;
		double acrofaseHoras=(Math.atan2(mediaB,mediaA)*24/(2*Math.PI)+24)%24;
		solucion.setAcrofase(acrofaseHoras);
		solucion.a=mediaA;
		solucion.b=mediaB;
		return solucion;
	}
	
	public String toString(){
		return "a:"+this.a+" b:"+this.b+" s:"+this.s+" mesor:"+this.mesor+" acrofase:"+this.acrofase+
		  " amplitud:"+this.amplitud;
	}
	
	/**
	 * x is in seconds on the same axis as the fit times, so the acrophase in hours is multiplied
	 * by 3600.
	 */
	public double evaluate (double x){
		return this.mesor+this.amplitud* Math.cos(omega*(x-acrofase*3600));
	}
}
