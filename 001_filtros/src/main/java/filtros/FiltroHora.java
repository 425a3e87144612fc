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

	public void setHoraFin(double d) {
		hFin = d;
	}

	@Override
	public void aplicar(Individuo individuo) {
		List tmp = individuo.getTemperaturaFiltrada();
		Iterator it = tmp.iterator();
		// indice counts days as they appear, so hours are cumulative from the first day. On the
		// third day, with hInicio 8 and hFin 18, the window is 56 to 66. If the first node's day
		// is 0, indice stays at -1.
		int indice = -1;
		int dia = 0;

		while (it.hasNext()) {
			NodoHora nodo = (NodoHora) it.next();
			if (nodo.getDia() != dia) {
				indice++;
				dia = nodo.getDia();
			}
			double horaInicio = (hInicio + indice * 24);
			double horaFin = (hFin + indice * 24);

			// Negated tests also mark nodes whose hour is NaN.
			if (!(nodo.getHora() >= horaInicio) || !(nodo.getHora() <= horaFin)) {
				nodo.setInterpolar(true);

			}
		}
		individuo.interpolacionGlobal(false);
		individuo.interpolacionLocal(umbralInterpolacion, distanciaInterpolacion);
	}
}
