/*
 * Restricts a series to a window from a start day and hour to an end day and hour, using each
 * node's orden as the day. Depending on interpolar, nodes outside the window are either removed
 * through the iterator or marked for interpolation, and global and local interpolation then run.
 */
package filtros;

import java.util.Iterator;
import java.util.List;

import modelo.Individuo;
import modelo.NodoHora;

public class FiltroFecha extends Filtro {

	int diaInicio = 0;
	int diaFin = 0;
	private int distanciaInterpolacion = 0;
	private int umbralInterpolacion = 0;
	private double horaInicio =0;
	private double horaFin = 0;
	private boolean interpolar=false;

	public FiltroFecha() {
		setTipo(1);
	}

	public FiltroFecha(int inicio,double horaInicio, int fin, double horaFin, int ui, int di, boolean interpolar) {
		setTipo(1);
		diaInicio = inicio;
		diaFin = fin;
		this.distanciaInterpolacion = di;
		this.umbralInterpolacion = ui;
		this.horaInicio=horaInicio;
		this.horaFin=horaFin;
		this.interpolar = interpolar;
	}
	
	public Filtro clone(){
		return new FiltroFecha(diaInicio, horaInicio, diaFin, horaFin,umbralInterpolacion,distanciaInterpolacion, interpolar);
	}

	public void setDiaInicio(int dia) {
		diaInicio = dia;
	}

	public void setDiaFin(int dia) {
		diaFin = dia;
	}

	@Override
	public void aplicar(Individuo individuo) {
		List tmp = individuo.getTemperaturaFiltrada();
		Iterator it = tmp.iterator();
		while (it.hasNext()) {
			boolean eliminar = false;
			NodoHora nodo = (NodoHora) it.next();
			// Hour limits are exclusive. With diaInicio 2 and diaFin 4, every node of day 3 stays
			// and a day-2 node at exactly horaInicio goes, and when both days are equal only hours
			// strictly between horaInicio and horaFin survive.
			if (nodo.getOrden() < diaInicio) {
				eliminar = true;
			}
			if (nodo.getOrden() > diaFin) {
				eliminar = true;
			}
			if (nodo.getOrden() == diaFin) {
				if (nodo.getHora()>=horaFin) {
					eliminar = true;
				}
			}
			if (nodo.getOrden() == diaInicio) {
				if (nodo.getHora()<=horaInicio) {
					eliminar = true;
				}
			}
			
			if (eliminar){
				if (!this.interpolar){
					it.remove();
				}else{
					nodo.setInterpolar(true);
				}
			}
		}
		individuo.interpolacionGlobal(true);
		individuo.interpolacionLocal(umbralInterpolacion, distanciaInterpolacion);
	}
}
