/*
 * Clips values that reach or pass umbralMin or umbralMax. With interpolar true they are set to the
 * bound and kept, and otherwise they are set to 0.0 and marked eliminado. The histogram is then
 * recomputed, with no interpolation step.
 */
package filtros;

import java.util.Iterator;
import java.util.List;

import modelo.Individuo;
import modelo.NodoHora;

public class FiltroUmbral extends Filtro {

	double umbralMin = 0.0;
	double umbralMax = 0.0;
	boolean interpolar = false;

	public FiltroUmbral() {
		setTipo(3);
	}

	public FiltroUmbral(double min, double max, boolean inter) {
		setTipo(3);
		umbralMax = max;
		umbralMin = min;
		interpolar = inter;
	}
	
	public Filtro clone(){
		return new FiltroUmbral(umbralMin, umbralMax, interpolar);
	}

	@Override
	public void aplicar(Individuo individuo) {
		List tmp = individuo.getTemperaturaFiltrada();
		Iterator it = tmp.iterator();
		while (it.hasNext()) {
			NodoHora nodo = (NodoHora) it.next();
			// The upper bound is tested first, so with min 10, max 40 and interpolar false, both
			// 45 and 40 become 0.0 while 25 is untouched.
			if (nodo.getValor() >= umbralMax) {
				if (interpolar) {
					nodo.setValor(umbralMax);
					nodo.setEliminado(false);
				} else {
					nodo.setValor(0.0);
					nodo.setEliminado(true);
					
				}
			} else if (nodo.getValor() <= umbralMin) {
				if (interpolar) {
					nodo.setValor(umbralMin);
					nodo.setEliminado(false);
				}else{
					nodo.setValor(0.0);
					nodo.setEliminado(true);
				}
			}
		}
		individuo.calcularHistograma();
	}
}
