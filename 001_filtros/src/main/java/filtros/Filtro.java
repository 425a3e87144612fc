package filtros;

import modelo.Individuo;

/**
 * Leaf filters inherit the empty add/remove methods; only FiltroComposite keeps children. Code 6
 * is shared by two classes, so tipo alone does not identify the class.
 */
public abstract class Filtro implements IFiltro {
	// 1: FiltroFecha
	// 2: FiltroHora
	// 3: FiltroUmbral
	// 4: FiltroDesvAbsoluta
	// 5: FiltroDesvEstadistica
	// 6: FiltroMediaMovil, FiltroComposite

	private int posicion;
	private int tipo;

	private void incrementarPosicion() {
		posicion++;
	}

	public void decrementarPosicion() {
		posicion--;
	}

	@Override
	public void addFiltro(Filtro f) {
		// No nos importa. En el composite si
	}

	@Override
	public void removeFiltro(Filtro f) {
		// No nos importa. En el composite si
	}

	@Override
	public void removeAllFiltro() {
		// No nos importa. En el composite si
	}

	public int getPosicion() {
		return posicion;
	}

	public void setPosicion(int posicion) {
		this.posicion = posicion;
	}

	@Override
	public abstract void aplicar(Individuo individuo);

	public int getTipo() {
		return tipo;
	}

	public void setTipo(int tipo) {
		this.tipo = tipo;
	}

	public String toString() {
		return "El tipo de Filtro es:" + tipo + " y está en la posición:" + posicion;
	}
	
	/**
	 * Subclasses build copies through their constructors, so a copy's posicion starts at 0.
	 */
	public abstract Filtro clone();
}
