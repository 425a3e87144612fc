/*
 * Builds filters from their type names through a single lazily created instance. One method uses
 * default constructors and the other parses string parameters in each constructor's argument
 * order. Both return null when building fails, because any exception is caught and only a bare
 * message is printed.
 */
package filtros;

import org.apache.log4j.Logger;

public class FiltroFactory {

	static Logger logger = Logger.getLogger(FiltroFactory.class.getName());
	private static FiltroFactory instancia = null;

	private FiltroFactory() {
	}

	/**
	 * The instance is created on the first call and reused afterwards.
	 */
	public static FiltroFactory getInstancia() {
		if (instancia == null)
			instancia = new FiltroFactory();
		return instancia;
	}

	/**
	 * Crea un filtro con valores por defecto a partir del nombre de su tipo
	 * 
	 * @param tipoFiltro nombre del tipo de filtro
	 * @return el filtro creado, o null si no se reconoce el tipo
	 */
	public Filtro creaFiltro(String tipoFiltro) {
		// The checks are independent ifs, so the last match would win. The last two use endsWith,
		// so any name ending in FiltroUmbral or FiltroComposite is accepted, and a null name
		// throws inside the try and yields null.
		try {
			Filtro v = null;

			if (tipoFiltro.equals("FiltroFecha")) {
				v = new FiltroFecha();
			}
			if (tipoFiltro.equals("FiltroDesvAbsoluta")) {
				v = new FiltroDesvAbsoluta();
			}
			if (tipoFiltro.equals("FiltroDesvEstadistica")) {
				v = new FiltroDesvEstadistica();
			}
			if (tipoFiltro.equals("FiltroHora")) {
				v = new FiltroHora();
			}
			if (tipoFiltro.equals("FiltroMediaMovil")) {
				v = new FiltroMediaMovil();
			}
			if (tipoFiltro.endsWith("FiltroUmbral")) {
				v = new FiltroUmbral();
			}
			if (tipoFiltro.endsWith("FiltroComposite")) {
				v = new FiltroComposite();
			}
			return v;

		} catch (Exception e) {
			System.err.println("\n Error");
			return null;
		}
	}

	/**
	 * params needs seven entries for FiltroFecha, four for FiltroHora, three for both deviation
	 * filters and FiltroUmbral, one for FiltroMediaMovil and none for FiltroComposite. A short
	 * array or an unparsable number ends in null, and an unknown name also returns null after
	 * logging.
	 */
	public Filtro creaFiltro(String tipoFiltro, String[] params) {
		logger.debug("Tratando de crear filtro" + tipoFiltro);
		try {
			Filtro v = null;
			String valor1 = "";
			String valor2 = "";
			String valor3 = "";
			String valor4 = "";
			String valor5 = "";

			if (tipoFiltro.equals("FiltroFecha")) {
				logger.debug("Entra en Fecha");
				v = new FiltroFecha(Integer.parseInt(params[0]), Double.parseDouble(params[1]),
						Integer.parseInt(params[2]), Double.parseDouble(params[3]), Integer.parseInt(params[4]),
						Integer.parseInt(params[5]), Boolean.parseBoolean(params[6]));
			} else if (tipoFiltro.equals("FiltroDesvAbsoluta")) {
				logger.debug("Entra en desv absoluta");
				// The order here is umbral, umbralInterpolacion, distanciaInterpolacion, while the
				// statistical filter takes the two interpolation values first and the deviation
				// count last.
				v = new FiltroDesvAbsoluta(Double.parseDouble(params[0]), Integer.parseInt(params[1]),
						Integer.parseInt(params[2]));
			} else if (tipoFiltro.equals("FiltroDesvEstadistica")) {
				logger.debug("Entra en desv estadistica");
				v = new FiltroDesvEstadistica(Integer.parseInt(params[0]), Integer.parseInt(params[1]),
						Double.parseDouble(params[2]));
			} else if (tipoFiltro.equals("FiltroHora")) {
				logger.debug("Entra en hora");
				v = new FiltroHora(Double.parseDouble(params[0]), Double.parseDouble(params[1]),
						Integer.parseInt(params[2]), Integer.parseInt(params[3]));
			} else if (tipoFiltro.equals("FiltroMediaMovil")) {
				logger.debug("Entra en media movil");
				v = new FiltroMediaMovil(Integer.parseInt(params[0]));
			} else if (tipoFiltro.endsWith("FiltroUmbral")) {
				logger.debug("Entra en umbral");
				v = new FiltroUmbral(Double.parseDouble(params[0]), Double.parseDouble(params[1]),
						Boolean.parseBoolean(params[2]));
			} else if (tipoFiltro.endsWith("FiltroComposite")) {
				logger.debug("Entra en Composite");
				v = new FiltroComposite();
			}else{
				logger.error("ERROR EN FACTORÍA DE FILTROS NO ENTRA EN NINGUNO.");
			}
			return v;

		} catch (Exception e) {
			System.err.println("\n Error");
			return null;
		}
	}

}
