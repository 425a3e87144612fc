package vista;

import ptolemy.plot.Plot;

/**
 * 
 * Clase que redefine un Plot de PtPlot, la redefinición es simple y su objetivo
 * es simplemente que tengas nombres más sencillos para los atributos y métodos que
 * en el original.
 */
public class Grafica extends Plot  {

	
	
	/** Constante */
	public static int ROJO=0;
	/** Constante */
	public static int AZUL=1;
	/** Constante */
	public static int TURQUESA=2;
	/** Constante */
	public static int NEGRO=3;
	/** Constante */
	public static int NARANJA=4;
	/** Constante */
	public static int GRIS_AZULADO=5;
	/** Constante */
	public static int SALMON=6;
	/** Constante */
	public static int VERDE_OSCURO=7;
	/** Constante */
	public static int MARRON=8;
	/** Constante */
	public static int GRIS=9;
	/** Constante */
	public static int VERDE_CLARO=10;

	/**
	 * Pone el título del gráfico
	 * @param nombre el nombre
	 */
	public void ponerTitulo(String nombre) {
		super.setTitle(nombre);
	}

	/**
	 * Nombre del eje de las X
	 * @param label el nombre
	 */
	public void ponerEtiquetaEjeX(String label) {
		super.setXLabel(label);
	}
	
	/**
	 * Nombre del eje de las Y
	 * @param label el nombre
	 */
	public void ponerEtiquetaEjeY(String label) {
		super.setYLabel(label);
	}
	
	/**
	 * Ajusta la conexión entre puntos en el grafico
	 */
	public void conectarPuntos(boolean conexion) {
		super.setConnected(conexion);
	}

	
	/**
	 * Dibuja un punto en el grafico
	 * @param color color
	 * @param X coordenada X
	 * @param Y coordenada Y
	 * @param forma si se conecta con el punto anterior
	 */

	public void anadirPunto(int color, double X, double Y,boolean forma) {
		// color is the dataset index, and the colour constants above are indices used here. Points
		// with the same index form one series. When forma is true, a line is drawn from the
		// previous point of that series.
		super.addPoint(color, X, Y,forma);
	}
	
	/**
	 * Dibuja un punto con barras de error en el grafico
	 * @param color color
	 * @param X coordenada X
	 * @param Y coordenada Y
	 * @param yLowEB limite inferior
	 * @param yHighEB limite superior
	 * @param forma si se conecta con el punto anterior
	 */
	public void anadirPuntoConError(int color, double X, double Y,double yLowEB, double yHighEB, boolean forma) {
		// yLowEB and yHighEB are absolute Y values, not offsets. For example, Y=5 with 4 and 7
		// draws a bar from 4 to 7.
		super.addPointWithErrorBars(color, X, Y,yLowEB,yHighEB,forma);
	}

	
	/**
	 * Barras para el dibujo
	 * @param mostrar si las muestra o no
	 */
	public void ponerBarras(boolean mostrar) {
		super.setBars(mostrar);
	}

	
	
	/**
	 * Ajusta el grafico a los datos
	 */
	public void ajustarGrafico() {
		// This rescales both axes to the data, which overrides any limits set earlier with
		// fijarRangoX or fijarRangoY.
		super.fillPlot();
	}
	
	/**
	 * Pone límites en el eje X
	 * @param limiteInferior limite inferior
	 * @param limiteSuperior limite superior
	 */
	public void fijarRangoX(double limiteInferior, double limiteSuperior) {
		super.setXRange(limiteInferior,limiteSuperior);
	}

	/**
	 * Pone límites en el eje Y
	 * @param limiteInferior limite inferior
	 * @param limiteSuperior limite superior
	 */
	public void fijarRangoY(double limiteInferior, double limiteSuperior) {
		super.setYRange(limiteInferior,limiteSuperior);
	}
	
	/**
	 * Es un repaint
	 */
	public void repintar() {
		super.repaint();
	}
	
	/**
	 * X tick para representar
	 * @param label etiqueta
	 * @param X coordenada x
	 */
	public void anadirXTick(String label, double X) {
		// Once custom ticks are added, they replace the automatic numeric labels on the X axis.
		super.addXTick(label, X);
	}
	
	/**
	 * Limpia los datos del grafico
	 * @param erase si tambien se restablece el formato
	 */
	@Override
	public void clear(boolean erase) {
		super.clear(erase);
	}
	
	/**
	 * Limpia los puntos de un conjunto de datos
	 * @param link conjunto de datos a limpiar
	 */
	@Override
	public void clear(int link) {
		// link uses the same dataset numbering as color in anadirPunto.
		super.clear(link);
	}
	

	
}
