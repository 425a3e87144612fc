/*
 * Works like the absolute-jump filter, but the threshold is nDesviaciones times the individual's
 * standard deviation, read fresh on each call. Flagged nodes are then interpolated globally and
 * locally, and the histogram is not recomputed.
 */
package filtros;

import java.util.Iterator;
import java.util.List;

import modelo.Individuo;
import modelo.NodoHora;

public class FiltroDesvEstadistica extends FiltroDesvAbsoluta {

	private double nDesviaciones=0.0;
	private double desviacionEst=0.0;
	
	private int distanciaInterpolacion = 0;
	private int umbralInterpolacion = 0;

	public FiltroDesvEstadistica() {
		// The inherited constructor first sets tipo 4, and this call replaces it with 5.
		setTipo(5);
	}

	public FiltroDesvEstadistica(int ui,int di,double nd) {
		setTipo(5);
		distanciaInterpolacion=di;
		umbralInterpolacion=ui;
		nDesviaciones=nd;
	}
	
	public Filtro clone(){
		return new FiltroDesvEstadistica(umbralInterpolacion,distanciaInterpolacion,nDesviaciones);
	}

	@Override
	public void aplicar(Individuo individuo) {
		List tmp = individuo.getTemperaturaFiltrada();
		desviacionEst = individuo.getDesviacion();
		Iterator it = tmp.iterator();
		NodoHora anterior = null;
		NodoHora actual = null;
		if (it.hasNext()) {
			anterior = (NodoHora) it.next();
		}
		while (it.hasNext()) {

			actual = (NodoHora) it.next();
			Double diferencia = Math.abs(actual.getValor() - anterior.getValor());
			// With a deviation of 2.0 and nDesviaciones 1.5, a step larger than 3.0 from the
			// previous node is flagged.
			if (diferencia > (desviacionEst * nDesviaciones)) {
				actual.setInterpolar(true);
			}
			anterior = actual;
		}
		individuo.interpolacionGlobal(true);
		individuo.interpolacionLocal(umbralInterpolacion, distanciaInterpolacion);
	}
}
