/*
 * Keeps a daily time window by marking nodes whose hour falls outside hInicio to hFin for
 * interpolation, without removing them. The individual then interpolates globally and locally.
 */
package filtros;

import java.util.Iterator;
import java.util.List;

import modelo.Individuo;
import modelo.NodoHora;

public class FiltroHora extends Filtro {
	double hInicio = 0.0;
	double hFin = 0.0;

	private int distanciaInterpolacion = 0;
	private int umbralInterpolacion = 0;

	public FiltroHora() {
		setTipo(2);
	}

	public FiltroHora(double inicio, double fin, int ui, int di) {
		setTipo(2);
		hInicio = inicio;
		hFin = fin;
		this.distanciaInterpolacion = di;
		this.umbralInterpolacion = ui;
	}
	
	public Filtro clone(){
		return new FiltroHora(hInicio, hFin, umbralInterpolacion, distanciaInterpolacion);
	}

	public void setHoraInicio(double hora) {
		hInicio = hora;
	}

	public void setHoraFin(double hora) {
		hFin = hora;
	}

	@Override
	public void aplicar(Individuo individuo) {
		List tmp = individuo.getTemperaturaFiltrada();
		Iterator it = tmp.iterator();
		// hInicio and hFin are hours of the day; NodoHora.hora is seconds from midnight.
		double horaInicio = hInicio * 3600;
		double horaFin = hFin * 3600;

		while (it.hasNext()) {
			NodoHora nodo = (NodoHora) it.next();

			// Both ends are inclusive, so with hInicio 8 and hFin 20 the window is 28800 to 72000
			// seconds and a node at 27000 is marked. If hInicio is greater than hFin, every node
			// is marked.
			if (!(nodo.getHora() >= horaInicio) || !(nodo.getHora() <= horaFin)) {
				nodo.setInterpolar(true);

			}
		}
		individuo.interpolacionGlobal(true);
		individuo.interpolacionLocal(umbralInterpolacion, distanciaInterpolacion);
	}
}
