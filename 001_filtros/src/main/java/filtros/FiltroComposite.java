package filtros;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import modelo.Individuo;

@SuppressWarnings("rawtypes")
public class FiltroComposite extends Filtro {

	private List<Filtro> filtros;

	public FiltroComposite() {
		setTipo(6);
		filtros = new ArrayList<Filtro>();
	}
	
	/**
	 * The copy starts empty: child filters are not carried over.
	 */
	public Filtro clone(){
		return new FiltroComposite();
	}

	/**
	 * Aplica todos los filtros que hay en la lista que a su vez tendran un metodo
	 * aplicar(Individuo x) con su implementación particular
	 * 
	 * UTILIZAMOS PATRON COMPOSITE
	 */
	@Override
	public void aplicar(Individuo x) {
		// Children run in insertion order, each seeing the list left by the one before. An empty
		// composite leaves the individual untouched.
		Iterator it = filtros.iterator();
		while (it.hasNext()) {
			Filtro f = (Filtro) it.next();
			f.aplicar(x);
		}
	}

	@Override
	public void addFiltro(Filtro f) {
		// Se añaden filtros a la lista
		// para que se puedan aplicar
		// En orden
		filtros.add(f);
	}

	@Override
	public void removeFiltro(Filtro f) {
		// Se quita un filtro de la lista
		filtros.remove(f);
	}

	@Override
	public void removeAllFiltro() {
		// Quitamos todos los filtros de la lista
		filtros.clear();
	}
}
