package filtros;

import modelo.Individuo;

public interface IFiltro {
	/**
	 * Este metodo aplica el filtro sobre la temperatura de un individuo
	 * @param x individuo sobre el que se aplica el filtro
	 */
	public void aplicar(Individuo x);
	/**
	 * Only FiltroComposite acts on these; other filters ignore them.
	 */
	public void addFiltro(Filtro s);
	public void removeFiltro(Filtro s);
	public void removeAllFiltro();
}
