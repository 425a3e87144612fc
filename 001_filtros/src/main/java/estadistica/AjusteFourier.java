package estadistica;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import modelo.Nodo;
import modelo.NodoHora;

import org.apache.log4j.Logger;

import ptolemy.math.Complex;
import ptolemy.math.SignalProcessing;

/**
 * FFT of the values of a series of NodoHora nodes, keeping only the numeroArmonicos
 * largest-magnitude coefficients for the filtered inverse and for the explicit cosine/sine
 * evaluation.
 */
public class AjusteFourier {

	static Logger logger = Logger.getLogger(AjusteFourier.class
			.getName());
	
	List <Nodo> data;
	Complex [] resultado;
	double [] invertido;
	double [] magnitudes;
	double [] frecuencias;
	double [] magnitudesOrdenadas;
	boolean estaCalculado=false;
	boolean inversaCalculada=false;
	boolean estaOrdenado=false;
	int ndatos;
	int finalSize;
	double nciclos;
	int duracionCiclo=86400; //en segundos, por defecto un día.
	int muestrasCiclo=144; //por defecto 144
	
	double frecuenciaBase;
	
	int numeroArmonicos=2;
	
	/**
	 * Constructor directo, se le pasa la serie de datos a analizar
	 * calcula la periodicidad a partir de muestrasCiclo
	 * 
	 * @param datos
	 */

	public AjusteFourier (List <Nodo> datos){
		this.data=datos;
		this.ndatos=data.size();
		// finalSize is the power of two at or above ndatos, for example 1000 samples give 1024.
		finalSize=SignalProcessing.nextPowerOfTwo(ndatos);
		// Integer division before the double is stored: 1000/144 gives 6, not 6.94.
		nciclos=ndatos/muestrasCiclo;
		logger.debug("fourier para="+ndatos+" con final size="+finalSize+" ciclos="+nciclos);
		// Angular step per FFT bin in radians per sample, for example 2π/1024 ≈ 0.00614.
		frecuenciaBase=(2.0*Math.PI)/finalSize;
	}
	
	/**
	 *  el constructor con la serie de datos y el número de armónicos a conservar
	 * 
	 * @param datos
	 * @param numArmonicos 
	 */
	
	public AjusteFourier (List <Nodo> datos, int numArmonicos){
		this.numeroArmonicos=numArmonicos;
		this.data=datos;
		this.ndatos=data.size();
		finalSize=SignalProcessing.nextPowerOfTwo(ndatos);
		nciclos=ndatos/muestrasCiclo;
		frecuenciaBase=(2.0*Math.PI)/finalSize;
	}
	
	/**
	 *  fijamos el número de arménicos máximos que queremos calcular
	 * 
	 * @param n
	 */
	public void setNumeroArmonicos (int n){
		// The spectrum does not depend on n, so estaCalculado stays and inversa redoes the IFFT.
		this.estaOrdenado=false;
		this.inversaCalculada=false;
		this.numeroArmonicos=n;
	}
	
	public double [] getMagnitudes(){
		return this.magnitudes;
	}
	
	public int getFinalSize(){
		return finalSize;
	}

	public int getNumeroArmonicos(){
		return this.numeroArmonicos;
	}
	
	/**
	 *  método que aplica la FFT a los datos
	 */
	
	public void aplicar (){
		
		double [] parafourier;
		parafourier=new double [this.ndatos];
		java.util.Arrays.fill(parafourier, 0.0);

		for (int j=0; j< this.ndatos;j++){
			// Every element must be a NodoHora or the cast throws.
			NodoHora n = (NodoHora)data.get(j);
			parafourier[j]=n.getValor();
		}

		this.resultado=SignalProcessing.FFTComplexOut(parafourier);
		logger.debug("tamaño inicial:"+this.ndatos);
		logger.debug("tamaño final:"+this.finalSize);
		logger.debug("tamaño salida:"+this.resultado.length);
		this.magnitudes=new double [this.finalSize];
		this.frecuencias=new double [this.finalSize];
		// Reads finalSize entries of the FFT output, so that output must be at least finalSize
		// long.
		for (int k=0;k<this.finalSize ; k++){
			magnitudes[k]=resultado [k].magnitude();
			this.frecuencias[k]=this.frecuenciaBase*k;
			logger.debug("res["+k+"]="+resultado [k].magnitude()+
					" complex="+resultado [k]);
			logger.debug("  freq["+k+"]="+this.frecuencias[k]);
		}
		this.estaCalculado=true;
	}

	
	/**
	 *  aplica la inversa de la FFT a los datos
	 */
	public void inversa (){

		if (inversaCalculada){
			return;
		}
		logger.debug("Está aplicado antes de invertir="+estaCalculado());
		Complex [] resultadoFiltrado;
		resultadoFiltrado=new Complex[resultado.length];
		// Threshold is the n-th largest magnitude over the whole spectrum, mirror bins included. A
		// real input gives mirrored bins of equal magnitude, so n=2 can select a single harmonic
		// pair. resultado must already be set by aplicar.
		double limite=obtenerMagnitudLimiteDePosicionesDeNMayores(this.numeroArmonicos);
		logger.debug("antes de eliminar armónicos el límite es="+limite);
		// The DC term is always kept, whatever its magnitude.
		resultadoFiltrado [0]=resultado[0];
		// The bin at length/2 has no mirror partner, so it is tested on its own.
		if (resultado[resultado.length/2].magnitude()>=limite){
			resultadoFiltrado [resultado.length/2]=resultado[resultado.length/2];
		}
		else {
			resultadoFiltrado [resultado.length/2]=new Complex (0);
		}
		// Bin i and its mirror length-i are kept or zeroed together so the spectrum stays
		// conjugate-symmetric and the inverse is real.
		for (int i=1;i<resultado.length/2;i++){
			if (resultado[i].magnitude()>=limite){
				resultadoFiltrado [i]=resultado[i];
				//invertir el simétrico
				resultadoFiltrado [resultado.length-i]=resultado[resultado.length-i];
				logger.debug("Permitiendo  "+i+" que es="+resultadoFiltrado [i]);
			}
			else {
				resultadoFiltrado [i]=new Complex (0);
				resultadoFiltrado [resultado.length-i]=new Complex (0);
			}
		} 

		
		for (int i=0;i<resultado.length;i++){
			logger.debug("filtrado["+i+"]="+resultadoFiltrado[i]+" orig="+resultado[i]);
		}

		this.finalSize=resultado.length;


		if (this.estaCalculado()){
			logger.debug("antes de hacer el ifft");
			this.invertido=SignalProcessing.IFFTRealOut(resultadoFiltrado);
			logger.debug("tamaño inicial res:"+this.ndatos);
			logger.debug("tamaño final  res:"+this.finalSize);
			logger.debug("tamaño entrad inv:"+resultadoFiltrado.length);
			logger.debug("tamaño salida inv:"+this.invertido.length);
		}
		this.obtenerNArmonicosMayores();
		this.inversaCalculada=true;
	}

	/**
	 *  devuelve la inversa de la serie de datos para ver que se ha hecho bien
	 * 
	 * @return
	 */
	public double [] getInversa(){
		return this.invertido;
	}


	private boolean estaCalculado(){
		return estaCalculado;
	}

	
	/**
	 * Ascending copy, so the n-th largest magnitude sits at index finalSize-n.
	 */
	private void ordenar(){
		//sort usando java.util
		this.magnitudesOrdenadas=java.util.Arrays.copyOf(this.magnitudes, resultado.length);
	    java.util.Arrays.sort(this.magnitudesOrdenadas);
	    this.estaOrdenado=true;
	}
	
	
	/**
	 * Returns every index, mirrors included, whose magnitude reaches the threshold for the n
	 * largest. Order is by index, not by magnitude. Ties can give more than n entries.
	 */
	public List<Integer> obtenerPosicionesDeNMayores (int n){
		logger.debug("Busco obtener n="+n);
		if (!this.estaOrdenado){
			this.ordenar();
		}
		double limite=obtenerMagnitudLimiteDePosicionesDeNMayores (n);
		List<Integer> posiciones= new ArrayList<Integer> ();
		for (int i=0;i<resultado.length;i++){
			if (this.resultado[i].magnitude()>=limite){
				posiciones.add(i);			}
		}

		logger.debug("Las posiciones son:");
		for (int i=0; i < n;i++){
			logger.debug(posiciones.get(i)+",");
		}

		return posiciones;
	}
	
	private int [] obtenerPosicionesDeNMayoresViejo (int n){
		logger.debug("Busco obtener n="+n);
		if (!this.estaOrdenado){
			this.ordenar();
		}
		int [] posiciones=new int [n];
		
		List magn=new ArrayList (this.finalSize);
		for (int k=0;k<this.finalSize;k++){
			magn.add(k,magnitudes[k]);
		}
		logger.debug("La longitud de la lista es:"+magn.size());
		int ultimaBuscada=0;
		//empezamos en los mayores y recorremos las posiciones
		for (int i=0 ; i<n ; i++){
			//do while para evitar simétricos:
			do {
				posiciones[i]=magn.indexOf(this.magnitudesOrdenadas[finalSize-ultimaBuscada-1]);
				logger.debug("Busco valor="+this.magnitudesOrdenadas[finalSize-ultimaBuscada-1]+
						" en "+posiciones[i]);
				ultimaBuscada++;
			}while (posiciones[i]>finalSize/2);
			magn.set(posiciones[i],0);
		}
		
		logger.debug("Las posiciones son:");
		for (int i=0; i < n;i++){
			logger.debug(posiciones[i]+",");
		}

		return posiciones;
	}
	
	/**
	 *  devuelve la magnitud mínima de los nmayores arménicos requeridos
	 * 
	 * @param n
	 * @return
	 */
	private double obtenerMagnitudLimiteDePosicionesDeNMayores (int n){
		logger.debug("Busco obtener n="+n);

		if (!this.estaOrdenado){
			this.ordenar();
		}
		// n must be between 1 and finalSize. With finalSize 1024 and n=2 this reads index 1022,
		// the second largest.
		return magnitudesOrdenadas [finalSize-n];
	}

	/**
	 *  devuelve un array con los nmayores arménicos
	 * 
	 * @return
	 */
	public Complex [] obtenerNArmonicosMayores (){
		// Entries are the first numeroArmonicos qualifying bins in index order.
		List<Integer> posiciones=this.obtenerPosicionesDeNMayores (this.numeroArmonicos);
		Complex [] armonicos=new Complex [numeroArmonicos];
		for (int i=0; i<numeroArmonicos; i++){
			armonicos[i]=resultado[posiciones.get(i)];
			logger.debug("El armónico["+i+"]="+armonicos[i]);
		}
		return armonicos;
	}

	
	/**
	 * evalua realmente la serie de Fourier según los coeficientes calculados
	 * @return
	 */
	public double[] evaluarFourier (){
		
		// inversa must have run first, because the log line below reads invertido.
		double [] evaluado=new double [this.finalSize];
		Complex [] evaluadoTemporal=new Complex [this.finalSize];
		Complex [] resultadoFiltrado=new Complex [this.finalSize];
		
		List<Integer> armonicos=this.obtenerPosicionesDeNMayores(this.numeroArmonicos);
		for (int k=0; k<=this.finalSize/2; k++){		
			// Bins become cosine/sine amplitudes: real/(N/2) and imaginary negated over N/2. For
			// N=1024 both are divided by 512.
			evaluadoTemporal [k]=new Complex (resultado [k].real/(this.finalSize/2),resultado[k].imag*(-1.0)/(this.finalSize/2));
		}
		//el primero y el último se dividen por el tamaño completo:
		evaluadoTemporal[0]=new Complex (resultado[0].real/this.finalSize,evaluadoTemporal[0].imag);
		evaluadoTemporal[this.finalSize/2]=new Complex (resultado[this.finalSize/2].real/this.finalSize,evaluadoTemporal[this.finalSize/2].imag);
	
		for (int k=0; k<this.finalSize/2; k++){		
			logger.debug("Asignado a k:"+k+" el complejo="+evaluadoTemporal[k]);
		}
		//limpiamos la matriz:
		for (int k=0; k<this.finalSize; k++){		
			evaluado [k]=0.0;
		}
		
		logger.debug("antes de recorrer armónicos");
		
		List <Integer> arm=new ArrayList <> ();
		for (int i=0;i<armonicos.size();i++){
			logger.debug("armónico:"+armonicos.get(i));
			arm.add(armonicos.get(i));
		}
		// Only indices up to finalSize/2 are read later, so selected mirror bins have no effect.
		for (int j=0; j<this.finalSize;j++){
			resultadoFiltrado[j]=new Complex (0);
			if (arm.contains(j)){
				resultadoFiltrado [j]=evaluadoTemporal [j];
				logger.debug("Permitiendo  "+j+" que es="+resultadoFiltrado [j]);
			}
		}
		double v;
		for (int j=0; j<this.finalSize;j++){
			for (int k=0; k<=this.finalSize/2; k++){
				// v = 2πkj/N, bin k's phase at sample j.
				v=this.frecuenciaBase*k*j;
				evaluado[j]+=resultadoFiltrado[k].real* Math.cos(v);
				evaluado[j]+=resultadoFiltrado[k].imag* Math.sin(v);
				}
			logger.debug("Evaluado final="+evaluado[j]+" invertido de librería="+this.invertido[j]+" diferencia "+(this.invertido[j]-evaluado[j])+" p"+(evaluado[j]-34.343212890625)/2.0);
		}
	
		
		return evaluado;

	}

	
	
}
