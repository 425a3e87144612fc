package estadistica;

import java.util.List;

/**
 * Statistics computed over lists of nodes.
 */
public interface FuncionesEstadisticas {

	// DEBERAN ESTAR IMPLEMENTADAS AQUI TODOS LOS METODOS QUE NECESITEMOS
	// PARA OBTENER PARAMETROS ESTADISTICOS TALES COMO LA MEDIA,DESV_TIP,ETC..
	public double media (List data);
	public double desviacionTipica (List data);
	public double mediaMovil (List data,int hacia);
	
}
