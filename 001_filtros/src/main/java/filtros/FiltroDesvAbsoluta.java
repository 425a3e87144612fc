/*
 * Flags sudden jumps in a filtered temperature series by comparing each node with the one before
 * it and marking it for interpolation when the absolute difference exceeds umbral. The individual
 * then runs its global and local interpolation and recomputes its histogram.
 */
package filtros;

import java.util.Iterator;
import java.util.List;

import modelo.Individuo;
import modelo.NodoHora;

import org.apache.log4j.Logger;

public class FiltroDesvAbsoluta extends Filtro {
	static Logger logger = Logger.getLogger(FiltroDesvAbsoluta.class.getName());
	private double umbral = 0.0;
	private int distanciaInterpolacion = 0;
	private int umbralInterpolacion = 0;

	public FiltroDesvAbsoluta() {
		setTipo(4);
	}

	public FiltroDesvAbsoluta(double u, int ui, int di) {
		 setTipo(4);
		 logger.debug("Entro en constructor de desv absoluta");
		 umbral = u;
		 distanciaInterpolacion = di;
		 umbralInterpolacion = ui;
	}
	
	/**
	 * The copy gets the same thresholds, but posicion is not carried over.
	 */
	public Filtro clone(){
		return new FiltroDesvAbsoluta(umbral, umbralInterpolacion, distanciaInterpolacion);
	}
	
	@Override
	public void aplicar(Individuo individuo) {
		logger.info("Depurando");
		List tmp = individuo.getTemperaturaFiltrada();

		Iterator it = tmp.iterator();
		NodoHora anterior = null;
		NodoHora actual = null;
		if (it.hasNext()) {
			anterior = (NodoHora) it.next();
		}
		while (it.hasNext()){
			
			actual = (NodoHora) it.next();
			Double diferencia = Math.abs(actual.getValor() - anterior.getValor());
			logger.debug("Difrencia actual=" + diferencia +" permitida=" + umbral);
			if (diferencia > umbral){
				actual.setInterpolar(true);
				logger.debug("IIIIIIIIIIIIINTERPOLANDO EL ACTUAL PERO NO ELIMINANDO, ¿POR QUÉ?");
			}
			// anterior moves forward even past a flagged node, so with umbral 5 the values 20, 21,
			// 30, 21 flag both 30 and the last 21, since both differences are 9.
			anterior=actual;
		}
		individuo.interpolacionGlobal(true);
		individuo.interpolacionLocal(umbralInterpolacion,distanciaInterpolacion);
		individuo.calcularHistograma();
	}
}
