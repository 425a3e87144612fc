/*
 * Computes a mean, a standard deviation, a moving-average value and a mean squared step over lists
 * of readings. media and desviacionTipica skip readings marked eliminado and keep their results in
 * static fields shared by all instances, which the constructor resets; desviacionTipica calls
 * media first to get the centre.
 */
package estadistica;

import java.util.Iterator;
import java.util.List;

import modelo.Nodo;
import modelo.NodoHora;

public class MisFuncionesEstadisticas implements FuncionesEstadisticas{

	private static double media=0;
	private static double desviacionTipica=0;
		
	public MisFuncionesEstadisticas(){
		this.media=0;
		this.desviacionTipica=0;
	}
	
	public double media(List data) {
		media=0;
		Iterator i=data.iterator();
		int contador=0;
		
		while (i.hasNext()){
			NodoHora nodoExt=(NodoHora)i.next();
			if (nodoExt.getEliminado()) continue;/*Las lecturas eliminadas no cuentan*/
			media+=nodoExt.getValor();
			contador++;
		}
		
		// With no non-eliminated readings contador is 0 and the result is NaN.
		media=media/contador;
		return media;
	}

	public double desviacionTipica(List data) {
		desviacionTipica=0;
		int contador=0;
		Iterator i=data.iterator();
		double med = this.media(data);
		
		while(i.hasNext()){
			NodoHora nodoExt=(NodoHora)i.next();
			if (nodoExt.getEliminado()) continue;
			desviacionTipica+=Math.pow(med-nodoExt.getValor(),2);
			contador++;
		}
		// Divides by the count, not count minus one, giving the population deviation.
		desviacionTipica=desviacionTipica/contador;
		desviacionTipica=Math.sqrt(desviacionTipica);
		
		return desviacionTipica;
	}

	public double mediaMovil(List data, int distancia){ 
		//si distancia es impar no se modifican los extremos
		double mediaMovil=0.0;
		int contador=0;
		Nodo n;
		Nodo n2;
		/* para que el resultado sea el mismo hay que dividir por ambos extremos 
		en el último  y primero de la lista
		 * */
		if (distancia%2==0){
			
			// For even distancia the first and last nodes are halved in place in the caller's list
			// and contador starts at -1; values [2,4,6] become [1,4,3] and the result is 8/2 = 4.
			n=(Nodo)data.remove(0);
			n.setValor(n.getValor()/2);
			data.add(0, n);
			
			n2 = (Nodo)data.remove(data.size()-1);
			n2.setValor(n2.getValor()/2);
			data.add(data.size(),n2);
			
			contador--;
		}
		
		Iterator it=data.iterator();
		while(it.hasNext()){
			Nodo nodo=(Nodo)it.next();
			mediaMovil+=nodo.getValor();
			contador++;
		}
				
		return mediaMovil/contador;
		
	}
	
	public double primeraDerivada (List data){
		
		double primeraDerivada=0.0;
		int contador=0;
		Iterator i=data.iterator();
		// Needs at least one element, otherwise next throws NoSuchElementException.
		NodoHora anterior=(NodoHora)i.next();
		
		while (i.hasNext()){
			NodoHora actual=(NodoHora)i.next();
			primeraDerivada+=Math.pow((actual.getValor()-anterior.getValor()),2);
			anterior=actual;
			contador++;
		}
		// contador counts the pairs; [1,3,4] gives (4+1)/(2-1) = 5.
		primeraDerivada=primeraDerivada/(contador-1);
		return primeraDerivada;
	}
	
}
