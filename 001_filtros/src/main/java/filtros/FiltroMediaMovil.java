/*
 * Marks every zero-valued node as not removed and pending interpolation, such as those zeroed by
 * FiltroUmbral, so the gaps are filled before the individual computes its moving average with
 * distancia.
 */
package filtros;

import java.util.Iterator;

import modelo.Individuo;
import modelo.NodoHora;

public class FiltroMediaMovil extends Filtro {
	private int distancia = 0;

	public FiltroMediaMovil() {
		setTipo(6);
	}

	public FiltroMediaMovil(int distancia) {
		setTipo(6);
		this.distancia = distancia;
	}
	
	public Filtro clone(){
		return new FiltroMediaMovil(distancia);
	}

	@Override
	public void aplicar(Individuo individuo) {
		Iterator it = individuo.getTemperaturaFiltrada().iterator();
		// INTERPLAR LOS CEROS
		while (it.hasNext()) {
			NodoHora nodo = (NodoHora) it.next();
			if (nodo.getValor() == 0.0) {
				nodo.setEliminado(false);
				nodo.setInterpolar(true);
			}
		}
		individuo.interpolacionGlobal(true);
		individuo.calculaMediaMovil(distancia);
	}
}
