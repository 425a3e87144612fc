package modelo;

import estadistica.AjusteFourier;
import estadistica.Cosinor;
import estadistica.MisFuncionesEstadisticas;
import estadistica.Recta;

import filtros.Filtro;
import filtros.FiltroFactory;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

/**
 * Esta clase es la que modela un individuo de nuestro problema.
 * Tiene toda la información necesaria acerca de su identificación,
 *  el conjunto de temperaturas,
 * los periodos de sueño y la actimetría.
 * También están aquí los filtros
 *
 */
public class Individuo{
	

	private static int numeroIndividuos=0;
	private final int codigo;
	private String nombre,primerApellido,segundoApellido;
	private int edad;
	private String sexo;
	private String colectivo;
	private String observaciones;
	/**
	 * With no readings, tempMax stays 0 and tempMin stays 60. A reading of 0 or less never raises
	 * tempMax, and one of 60 or more never lowers tempMin.
	 */
	private double tempMax=0; //Valor máximo de la temperatura (se va incrementando según se añaden nodos)
	private double tempMin=60; //Valor mínimo de la temperatura (se va decrementando según se añaden nodos)
	private Recta regresionLineal;
	private double amplitudRelativa=0;
	private double estabilidadInterdiaria=0;
	private double variabilidadIntradiaria=0;

	private Cosinor cosinor;
	private AjusteFourier fourier;
	private String fechaInicio="";
        private String fechaFin="";
	private int nMuestras=0;


	/*temperatura conserva los datos originales; sobre temperaturaFiltrada se aplican los filtros*/
	private List<Nodo> temperatura = new ArrayList<Nodo>(); 

	private List<Nodo> actimetria = new ArrayList<Nodo>();	
	private List<Nodo> periodosSueno = new ArrayList<Nodo>();
	private List<Nodo> ondaMediaSemanal = new ArrayList<Nodo>();
	private List<Nodo> ondaSuenoSemanal = new ArrayList<Nodo>();
	private List<Nodo> temperaturaFiltrada = new ArrayList<Nodo>(); 
	private List<Nodo> temperaturaInicial = new ArrayList<Nodo>();
	private List<NodoHistograma> histograma= new ArrayList<NodoHistograma>();

        //Filtros
	private Filtro filtros = FiltroFactory.getInstancia().creaFiltro("FiltroComposite");
	//Fin de los filtros
	
	private double desviacion=0;
	private double media=0;
	
	private MisFuncionesEstadisticas f=new MisFuncionesEstadisticas();
	/**
	 * Constructor parametrizado de nuestra clase
	 * @param nombre
	 * @param apellido1
	 * @param apellido2
	 * @param edad
	 * @param sexo
	 * @param observaciones
	 * @param colectivo
	 */
	public Individuo(String nombre,String apellido1,String apellido2,int edad,String sexo,String observaciones,String colectivo){
		// Codes start at 1 and rise by one per construction within the running JVM. equals
		// compares only this code.
		numeroIndividuos++;
		codigo=numeroIndividuos;
		this.nombre=nombre;
		this.primerApellido=apellido1;
		this.segundoApellido=apellido2;
		this.edad=edad;
		this.sexo=sexo;
		this.observaciones=observaciones;
		this.colectivo=colectivo;
	}
	/**
	 * Metodo que cambia el nombre del individuo y los dos apellidos
	 * @param n
	 * @param pa
	 * @param sa
	 */
	public void setNombreYApellidos(String n,String pa,String sa)
	{
		nombre=n;
		primerApellido=pa;
		segundoApellido=sa;
	}
	/**
	 * Metodo que devuelve el codigo de la clase
	 * @return codigo
	 */
	public int getCodigo(){
		return codigo;
	}
	/**
	 * Metodo que devuelve la amplitud relativa de la clase
	 * @return amplitudRelativa
	 */
	public double getAmplitudRelativa(){
		return amplitudRelativa;
	}
	/**
	 * Metodo que devuelve la VariabilidadIntradiaria de la clase
	 * @return VariabilidadIntradiaria
	 */
	public double getVariabilidadIntradiaria(){
		return variabilidadIntradiaria;
	}
	/**
	 * Metodo que devuelve la estabilidadInterdiaria de la clase
	 * @return estabilidadInterdiaria
	 */
	public double getEstabilidadInterdiaria(){
		return estabilidadInterdiaria;
	}
	/**
	 * Metodo que nos devuelve el numero de muestras de temperatura que tenemos
	 * @return nMuestras
	 */
	public int getNMuestras(){
		return nMuestras;
	}
	/**
	 * Metodo que le asigna un numero de muestras al individuo
	 * @param n
	 */
	public void setNMuestras(int n){
		nMuestras=n;
	}
	/**
	 * Metodo que nos devuelve la fecha de inicio en el primer registro de temperatura
	 * @return fechaInicio
	 */
	public String getFechaInicio(){
		return fechaInicio;
	}
	/**
	 * Metodo que nos devuelve la fecha de fin en el ultimo registro de temperatura
	 * @return fechaFin
	 */
	public String getFechaFin(){
		return fechaFin;
	}
	/**
	 * Metodo que le asigna una fecha de fin a un individuo
	 * @param f
	 */
	public void setFechaFin(String f){
		fechaFin=f;
	}
	/**
	 * Metodo que le asigna una fecha de incio a un individuo
	 * @param f
	 */
	public void setFechaInicio(String f){
		fechaInicio=f;
	}
	/**
	 * Metodo que nos devuelve el nombre del individuo
	 * @return nombre
	 */
	public String getNombre(){
		return nombre;
	}
	/**
	 * Metodo que nos devuelve el primer apellido del individuo
	 * @return primerApellido
	 */
	public String getPrimerApellido(){
		return primerApellido;
	}
	/**
	 * Metodo que nos devuelve el segundo apellido del individuo
	 * @return segundoApellido
	 */
	public String getSegundoApellido(){
		return segundoApellido;
	}

	/**
	 * Método que establece el campo que contiene la media para esta clase
	 * esto es, la media de la temperatura
	 */
	public void setMedia()
	{
		// Uses the current temperaturaFiltrada, so the result depends on which filters or
		// smoothing have been applied. setDesviacion works the same way.
		MisFuncionesEstadisticas f=new MisFuncionesEstadisticas();
		media=f.media(temperaturaFiltrada);
	}
	/**
	 * Método que establece el campo que contiene la desviacion tipica para esta clase
	 * esto es, la desviación tipica de las temperaturas
	 */
	public void setDesviacion()
	{
		MisFuncionesEstadisticas f=new MisFuncionesEstadisticas();
		desviacion=f.desviacionTipica(temperaturaFiltrada);
	}
	/**
	 * Metodo que cambia la edad de la clase
	 * @param edad
	 */
	public void setEdad(int edad){
		this.edad=edad;
	}
	/**
	 * Metodo que nos devuelve la recta de regresion para unas temperaturas dadas
	 * @return regresionLineal
	 */
	public Recta getRectaRegresion()
	{
		return regresionLineal;
	}
	/**
	 * Metodo que nos devuelve el cosinor para unas temperaturas dadas
	 * @return cosinor
	 */
	public Cosinor getCosinor()
	{
		return cosinor;
	}
	/**
	 * Metodo que nos devuelve el ajuste de Fourier
	 * @return fourier
	 */
	public AjusteFourier getAjusteFourier()
	{
		return fourier;
	}
	/**
	 * Metodo que añade un filtro f a nuestra clase
	 * @param f
	 */
	public void addFiltro(Filtro f)
	{
		filtros.addFiltro(f);
	}
	/**
	 * Metodo que elimina todos los filtros que tenga aplicados la clase
	 */
	public void removeAllFiltro()
	{
		filtros.removeAllFiltro();
	}
	/**
	 * Metodo que devuelve la edad del individuo
	 */
	public int getEdad(){
		return edad;
	}
	/**
	 * Metodo que devuelve el sexo del individuo
	 */
	public String getSexo(){
		return sexo;
	}
	/**
	 * Metodo que cambia el sexo de la clase
	 * @param s
	 */
	public void setSexo(String s){
		sexo=s;
	}
	/**
	 * Metodo que devuelve el colectivo al que pertenece el individuo
	 * @return colectivo
	 */
	public String getColectivo(){
		return colectivo;
	}
	/**
	 * Metodo que asigna otro colectivo a la clase
	 * @param s
	 */
	public void setColectivo(String s){
		colectivo=s;
	}
	/**
	 * Metodo que devuelve las observaciones que se han realizado de dicha clase
	 * @return observaciones
	 */
	public String getObservaciones(){
		return observaciones;
	}
	/**
	 * Metodo que asigna la observacion s al individuo
	 * @param s
	 */
	public void setObservaciones(String s){
		observaciones=s;
	}
	/**
	 * Metodo que devuelve la temperatura maxima de la clase
	 * @return tempMax
	 */
	public double getMax(){
		return tempMax;
	}
	/**
	 * Metodo que devuelve la temperatura minima de la clase
	 * @return tempMin
	 */
	public double getMin(){
		return tempMin;
	}
	/**
	 * Metodo que devuelve la desviacion tipica de la clase
	 * @return desviacion
	 */
	public double getDesviacion(){
		return desviacion;
	}
	/**
	 * Metodo que devuelve la media de las temperaturas de la clase
	 * @return media
	 */
	public double getMedia(){
		return media;
	}
	/**
	 * Metodo que devuelve la ondaSuenoSemanal
	 * @return ondaSuenoSemanal
	 */
	public List<Nodo> getOndaSuenoSemanal(){
		return ondaSuenoSemanal;
	}
	/**
	 * Metodo que devuelve la temperatura del objeto
	 * @return temperatura
	 */
	public List<Nodo> getTemperatura(){
		return temperatura;
	}
	/**
	 * Metodo que devuelve el histograma de la clase
	 * @return histograma
	 */
	public List<NodoHistograma> getHistograma(){
		return histograma;
	}
	/**
	 * Metodo que devuelve temperaturaFiltrada
	 * @return temperaturaFiltrada
	 */
	public List<Nodo> getTemperaturaFiltrada(){
		return temperaturaFiltrada;
	}
	/**
	 * * Metodo que devuelve temperaturaInicial, esto se hace para tener una copia del valor inicial de la temperatura recogida de los datos
	 * antes de ser filtrados
	 * @return temperaturaInicial
	 */
	public List<Nodo> getTemperaturaInicial(){
		return temperaturaInicial;
	}
	/**
	 * Metodo que devuelve periodosSueno
	 * @return periodosSueno
	 */
	public List<Nodo> getPeriodosSueno(){
		return periodosSueno;
	}
	/**
	 * Metodo que recibe como parametro un valor de temperatura, actualiza los valores maximos y minimos
	 * y después lo añade a la lista temperatura y a la lista temperaturaFiltrada
	 * @param n
	 */
	public void anadirTemperatura(Nodo n){
		//Actualizamos el valor máximo y minimo de la temperatura
		if(n.getValor()>tempMax)
			tempMax=n.getValor();
		if(n.getValor()<tempMin)
			tempMin=n.getValor();
		// The same Nodo object goes into both lists. Changing a node through one list changes it
		// in the other until inicializarTF rebuilds temperaturaFiltrada.
		temperatura.add(n); //Añadimos el valor de la temperatura a la lista temperatura del individuo
		temperaturaFiltrada.add(n);//Añadimos el valor de la temperatura a la lista temperatura filtrada del individuo
	}
	/**
	 * Metodo que recibe como parametro un nodo y lo añade al final de la lista temperaturaFiltrada
	 * @param n
	 */
	public void anadirTemperaturaFiltrada(Nodo n){
		// Touches neither temperatura nor tempMax/tempMin. A node added here is dropped the next
		// time inicializarTF rebuilds the list.
		temperaturaFiltrada.add(n);
	}
	/**
	 * Metodo que recibe como parametro un nodo y lo añade al final de la lista periodosSueno
	 * @param n
	 */
	public void anadirSueno(Nodo n){
		periodosSueno.add(n);
	}
	/**
	 * Metodo que recibe como parametro un nodo y lo añade al final de actimetria
	 * @param n
	 */
	public void anadirActimetria(Nodo n){
		actimetria.add(n);
	}
	/**
	 * Metodo que devuelve ondaMediaSemanal
	 * @return ondaMediaSemanal
	 */
	public List<Nodo> getOndaMediaSemanal()
	{
		return ondaMediaSemanal;
	}
	/**
	 * Metodo que se encarga de crear un nodo con la informacion adecuada para poder representar graficamente la periodicidad del sueño
	 */
	public void calcularOndaSuenoSemanal(){
		double hora=0;
		double contador;/*Variable para contar las veces que una hora esta dentro de un periodo de sueño*/
		double max=0;

		// 144 steps of 600 s cover seconds 0 to 85800. Each step counts the sleep periods
		// containing that second and maps the count to contador/7*15+25: no period gives 25, 7
		// periods give 40. Every element must be a NodoHora. Each call appends another 144 nodes.
		while(hora<24*60*60){
			contador=0;
			Iterator it1=periodosSueno.iterator();
			int ndias=0;
			while (it1.hasNext()){
				NodoHora n=(NodoHora)it1.next();
				if((n.getHora()<= hora) && (n.getHoraFin() >= hora)){
					contador++;
					ndias++;
				}
			}
			NodoHora m=new NodoHora(0,hora,contador/7*15+25);
			ondaSuenoSemanal.add(m);
			hora=hora+10*60;/*aumentamos la hora en 10 minutos=>600 segundos*/
		}
	}
	
	/**
	 * Metodo que calcula el histograma de la clase
	 */
	public void calcularHistograma(){
		histograma.clear();
		Iterator i=temperaturaFiltrada.iterator();
		while (i.hasNext()){
			NodoHora nodoExt=(NodoHora)i.next();
				if(!nodoExt.getEliminado()){
					NodoHistograma n=new NodoHistograma(nodoExt.getValor());
					int j=0;
					// indexOf uses NodoHistograma's equals. A node equal to one already listed
					// raises that node's count instead of adding a new entry. Nodes marked
					// eliminado are skipped.
					if((j=histograma.indexOf(n))!=-1){
						histograma.get(j).incrementarOcurrencias();
					}else{
						histograma.add(n);
					}
				}
				
		}
	}
	/**
	 * Metodo que calcula la onda media semanal para un individuo
	 */
	public void calcularOndaMediaSemanal(){
		// Rebuilds temperaturaFiltrada from temperatura first, so any filtering or smoothing done
		// before is discarded.
		inicializarTF();
		final double acotacionHoras=100;/*El error maximo que admitimos para las horas es de 100 segundos*/
		boolean encontrado=false;
		double valor=0;
		double horaEncontrada=0;
		double hora=0;
		double min=0;
		double max=0;
		List l=new ArrayList();/*Lista donde se almacenan provisionalmente los nodos en el rango de acotacion*/
		while(hora < 24*60*60){// horas
			encontrado=false;
				l.clear();
				min=Double.MAX_VALUE;
				max=0;
				/*Buscamos todos los valores en un intervalo porque varia la hora en los distintos dias*/
				Iterator it1=temperaturaFiltrada.iterator();
				while (it1.hasNext()){
					NodoHora n=(NodoHora)it1.next();
					// Only positive readings within 100 s of the grid hour count. The node is
					// stored at the hour of the last match, not at the grid hour. Grid hours with
					// no match add no node, so the wave can have fewer than 144 nodes.
					if(n.getValor()>0 && Math.abs((n.getHora()-hora))<acotacionHoras){
						l.add(n);//Añadimos a la lista provisional
						encontrado=true;
						horaEncontrada=n.getHora();
						double a=n.getValor();
						if(min > a)
							min=a;
						if(max < a)
							max=a;
					}
				}
				if(encontrado){//si hemos encontrado algo para esa hora hacemos la media y añadimos a ondaMediaSemanal
					valor=f.media(l);
					NodoHora nodo=new NodoHora(0,horaEncontrada,valor);
					nodo.setMax(max);
					nodo.setMin(min);
					nodo.setDesviacion(f.desviacionTipica(l));
					ondaMediaSemanal.add(nodo);
				}
				hora=hora+10*60;/*aumentamos la hora en 10 minutos=>600 segundos*/
				encontrado=false;
		}//while
		
	}//calcularOndaMedia
	
	/**
	 * Replaces temperaturaFiltrada with its moving average before searching, so calling this
	 * changes the filtered series. The start value 100 is returned if the list is empty or every
	 * value is at least 100.
	 */
	private double minMediaMovil(int distancia){
		double min=100;
		/*Calculamos la media movil*/
		calculaMediaMovil(distancia);
		/*Recorremos en busca del minimo valor*/
		for (int i=0;i<temperaturaFiltrada.size();i++){
			if (min > temperaturaFiltrada.get(i).getValor()){
				min=temperaturaFiltrada.get(i).getValor();
			}
		}
		return min;
	}
	/**
	 * Has the same side effect as minMediaMovil. Returns 0 for an empty list or for one with no
	 * positive value.
	 */
	private double maxMediaMovil(int distancia){
		double max=0;
		/*Calculamos la media movil*/
		calculaMediaMovil(distancia);
		/*Recorremos en busca del maximo valor*/
		for (int i=0;i<temperaturaFiltrada.size();i++){
			if (max < temperaturaFiltrada.get(i).getValor()){
				max=temperaturaFiltrada.get(i).getValor();
			}
		}
		return max;
	}
	/**
	 * Metodo que calcula la amplitudRelativa de la clase
	 * @param distanciaMax
	 * @param distanciaMin
	 * @return resultado
	 */
	public double calculaAmplitudRelativa(int distanciaMax,int distanciaMin){
		// Both helpers below overwrite temperaturaFiltrada with its moving average. Lmin is
		// therefore taken from the series already smoothed by the Mmax call. The factor 6 turns
		// each argument into a sample count. With samples 10 minutes apart,
		// calculaAmplitudRelativa(10,5) averages over windows of 60 and 30 samples.
		double numerador=0;
		double Mmax=0;
		double Lmin=0;
		double denominador=0;
		double resultado=0;
		List<Nodo> lista=new ArrayList<Nodo>();
		Iterator it=this.temperaturaInicial.iterator();
		while(it.hasNext()){
			Nodo n=(Nodo) it.next();
			Nodo aux= n.clone();
			if (aux.getValor()> 0)
				lista.add(aux);
		}
		/*Buscamos Mmax a través de la media movil*/
		Mmax=maxMediaMovil(distanciaMax*6);
		/*Buscamos Lmin a través de la media movil*/
		Lmin=minMediaMovil(distanciaMin*6);
		/*Realizamos los cálculos*/
		numerador=Mmax-Lmin;
		// Example: Mmax 37 and Lmin 35 give (37-35)/(37+35) ≈ 0.028. If both are 0 the result is
		// NaN.
		denominador=Mmax+Lmin;
		resultado=numerador/denominador;
		// As with temperaturaFiltrada, the previous list object is emptied, and callers still
		// holding it see an empty list. From here on, temperaturaInicial holds only the clones
		// with a positive value.
		temperaturaInicial.clear();
		temperaturaInicial=lista;
		
		amplitudRelativa=resultado;
		return resultado;
	}
	
	/**
	 * Metodo que devuelve la variabilidadIntradiaria
	 * @return resultado
	 */
	public double calculaVariabilidadIntradiaria(){
		double numerador =0;
		double denominador=0;
		double resultado =0;
		/*Buscamos la primera derivada*/
		numerador=f.primeraDerivada(temperaturaInicial);
		/*Buscamos la desviacion tipica y la elevamos al cuadrado*/
		denominador=f.desviacionTipica(temperaturaInicial);
		// A series with zero spread gives a zero denominator. Double division then yields Infinity
		// or NaN rather than an exception.
		denominador=Math.pow(denominador,2);
		/*realizamos los calculos*/
		resultado=numerador/denominador;
		variabilidadIntradiaria=resultado;
		return resultado;	
	}
	
	/**
	 * Metodo que devuelve la estabilidadInterdiaria
	 * @return resultado
	 */
	public double calculaEstabilidadInterdiaria(){
		double numerador =0;
		double denominador=0;
		double resultado =0;
		/*Buscamos la desviacion tipica de la onda media semanal y la elevamos al cudrado*/
		numerador=f.desviacionTipica(ondaMediaSemanal);
		numerador=Math.pow(numerador,2);
		/*Buscamos la desviacion tipica de la temperatura y la elevamos al cuadrado*/
		denominador=f.desviacionTipica(temperaturaInicial);
		denominador=Math.pow(denominador,2);
		/*Realizamos los calculos*/
		resultado=numerador/denominador;
		
		estabilidadInterdiaria=resultado;
		return resultado;
	}
	
	/**
	 *Método que calcula la media movil sobre la temperatura filtrada
	 * @param distancia
	 */
	public void calculaMediaMovil(int distancia ){
		List<Nodo> tmpMediaMovil=new ArrayList<Nodo>();/*lista donde almacenaremos las estimaciones de la temperatura filtrada*/
		List<Nodo> auxiliar=new ArrayList<Nodo>();
		int contador=0;
		/*auxiliar contendrá a los elementos cuya media calcularemos*/
		int iSuperior=0;/*contendra la parte superior del intervalo*/
		int iInferior=0;/*contendra la parte inferior del intervalo*/
		/*Se toma como punto de referencia el nodo actual y se mira hacia los lados para ver si tenemos intervalo su completo or hay que coger inferiores por el final de la lista*/
		
		/*con distancia par se toma un elemento mas para que el intervalo quede centrado en el nodo actual*/
		if(distancia%2==0)
			contador=distancia+1;/*se le suma 1 para que la media se realice correctamente porque sino no lo haria*/
		else
			contador=distancia;
		
		// Example: distancia 4 gives contador 5, covering i-2 to i+2. Distancia 5 also gives 5,
		// since distancia/2 truncates to 2.
		for (int i=0;i<temperaturaFiltrada.size();i++){
			NodoHora n=(NodoHora)temperaturaFiltrada.get(i);
			iSuperior=i+distancia/2;/*añadimos parte superior*/
			iInferior=i-distancia/2;/*añadimos parte inferior*/
			
			int ajuste=0;
			boolean encontrado=false;

			if(iInferior <0){
				/*Añadimos tanto elementos como indique la parte superior*/
				for (int j=iSuperior;j>=0;j--){
					NodoHora aux =(NodoHora)temperaturaFiltrada.get(j);
					NodoHora aux2=(NodoHora)aux.clone();
					// Readings of 0 or less are left out of the window, so the average is taken
					// over fewer samples.
					if (aux2.getValor() > 0)
						auxiliar.add(aux2);
				}
				/*Añadimos elementos por la parte final de la lista*/
				ajuste=0 - iInferior;
				int j=temperaturaFiltrada.size()-1;
				while (!encontrado){//encontrar una hora similar a la actual por la cola
					DecimalFormat df = new DecimalFormat("00.00");
					NodoHora nodo=(NodoHora)temperaturaFiltrada.get(j);
					// Searches from the tail for the last node whose hour modulo 24, formatted
					// with two decimals, matches the current node's.
					if ( df.format((nodo.getHora())%24).equals(df.format((n.getHora())%24))){
						encontrado=true;
						iInferior=j;
					}
					j--;
				}
				for (int k=0;k<ajuste;k++){//añadir los nodos por la cola
					NodoHora aux =(NodoHora)temperaturaFiltrada.get(iInferior-k);
					NodoHora aux2=(NodoHora)aux.clone();
					if (aux2.getValor() > 0)
						auxiliar.add(aux2);
				}
			}
			// The test is > rather than >=. When iSuperior equals the size, the else branch
			// handles it by wrapping indices modulo the size.
			else if(iSuperior > temperaturaFiltrada.size()){
				/*Añadimos tanto elementos como indique la parte inferior*/
				for (int j=iInferior;j<temperaturaFiltrada.size();j++){
					NodoHora aux =(NodoHora)temperaturaFiltrada.get(j);
					NodoHora aux2=(NodoHora)aux.clone();
					if (aux2.getValor() > 0)
						auxiliar.add(aux2);

				}
				/*Añadimos elementos por la parte inicial de la lista*/
				ajuste=iSuperior-temperaturaFiltrada.size()+1;
				int j=0;
				while (!encontrado){//encontrar una hora similar a la actual por la cabeza
					DecimalFormat df = new DecimalFormat("00.00");
					NodoHora nodo=(NodoHora)temperaturaFiltrada.get(j);

					if ((df.format((nodo.getHora())%24)).equals(df.format((n.getHora())%24))){
						encontrado=true;
					}
					iSuperior=j;
					j++;
				}
				for (int k=0;k<ajuste;k++){//añadir los nodos por la cabeza
					Nodo aux =temperaturaFiltrada.get(iSuperior+k);
					Nodo aux2=aux.clone();
					if (aux2.getValor() > 0)
						auxiliar.add(aux2);
				}
			}
			else{
				/*No es necesario el ajuste*/
				for (int j=0;j<contador;j++){
					Nodo aux =temperaturaFiltrada.get(iInferior%temperaturaFiltrada.size());
					iInferior++;
					Nodo aux2=aux.clone();
					if (aux2.getValor() > 0)
						auxiliar.add(aux2);
				}
			}//fin else
			double mediaMovil=f.mediaMovil(auxiliar,distancia);//obtenemos el valor de la media movil el la posicion x
			Nodo nodo=n.clone();
			nodo.setValor(mediaMovil);
			tmpMediaMovil.add(nodo);//añadimos el valor de la media movil a la version definitiva de la temperatura
			auxiliar.clear();
			
		}
		// The old list object is emptied before it is replaced. Any list obtained earlier from
		// getTemperaturaFiltrada() is therefore left empty; it does not keep the previous values.
		temperaturaFiltrada.clear();
		temperaturaFiltrada=tmpMediaMovil;
	}//calculaMediaMovil
	
	/**
	 * Metodo que se crea la recta de regresion de un individuo
	 * @return regresionLineal
	 */
	public Recta calculaRegresionLineal(){
		// Fitted to temperaturaInicial, whereas calculaCosinor and calculaFourier use
		// temperaturaFiltrada.
		regresionLineal =new Recta();
		regresionLineal.rectaRegresion(temperaturaInicial);
		return regresionLineal;
	}
	/**
	 * Metodo que calcula un cosinor de un individuo
	 */
	public void calculaCosinor(){
		cosinor=new Cosinor();
		cosinor.calcularCosinor(temperaturaFiltrada);
	}
	
	public void calculaFourier(int nArmonicos){
		fourier=new AjusteFourier(temperaturaFiltrada,nArmonicos);
		fourier.aplicar();
		fourier.inversa();
	}
	
	/**
	 * Metodo que inicializa las listas temperaturaFiltrada y temperaturaInicial a partir de temperatura,
	 * numerando los nodos segun el dia en que se tomaron.
	 * Además las copias sin valor positivo de temperaturaFiltrada se marcan como eliminadas y para interpolar.
	 */
	public void inicializarTF(){
		if (!temperaturaFiltrada.isEmpty())
			temperaturaFiltrada.clear();
		if (!temperaturaInicial.isEmpty())
			temperaturaInicial.clear();
		Iterator it=null;
		int dia1=0,dia2=0;//variables para controlar los dias
		int contador=0;
		/*cojo el primer dia de la lista de temperaturas*/
		it=temperatura.iterator();
		if(it.hasNext()){
			NodoHora nodo=(NodoHora)it.next();
			dia1=nodo.getDia();	
		}
		it=temperatura.iterator();
		while(it.hasNext()){
			NodoHora nodo=(NodoHora)it.next();
			/*Comprobamos en que dia estamos si es 1, 2, 3, 4,...*/
			if(nodo.getDia()!=dia1){
				// The day order starts at 1 and goes up by one each time getDia differs from the
				// previous node's day. A day number that appears again after another day counts as
				// a new day.
				contador++;
				dia1=nodo.getDia();
			}			
			//El valor de dia está a 0 por eso lo asigno a contador, que es el dia en el cual vamos iterando
			NodoHora nuevo=new NodoHora(nodo.getDia(),nodo.getMes(),nodo.getYear(),nodo.getHora(),nodo.getValor(),contador + 1);
			nuevo.setValor(nodo.getValor());
			// The flags are set on the copy added to temperaturaFiltrada; its clone in
			// temperaturaInicial is marked eliminado by clone().
			if(nodo.getValor()>0){
			}else{
				nuevo.setEliminado(true);/*Marcamos el nodo como eliminado*/
				nuevo.setInterpolar(true);/*Marcamos el nodo para interpolar*/
			}
			temperaturaFiltrada.add(nuevo);
			Nodo n=nuevo.clone();
			temperaturaInicial.add(n);
		}
	}	
	/**
        Metodo que nos añade a la lista temperaturaInicial todas las temperaturas 
        subdivididas por el numero de dia de toma de la muestra.
        Ademas se actualizan los atributos fechaInicio,
        fechaFin y nMuestras.
        */
        public void inicializarTemperaturaInicial(){
		if (!temperaturaInicial.isEmpty())
			temperaturaInicial.clear();
		Iterator it=null;
		int dia1=0,dia2=0;//variables para controlar los dias
		int contador=0;
		/*cojo el primer dia de la lista de temperaturas*/
		it=temperatura.iterator();
		if(it.hasNext()){
			NodoHora nodo=(NodoHora)it.next();
			dia1=nodo.getDia();	
                        fechaInicio=nodo.getDia()+"/"+nodo.getMes()+"/"+nodo.getYear();
		}
		it=temperatura.iterator();
		while(it.hasNext()){
			NodoHora nodo=(NodoHora)it.next();
			/*Comprobamos en que dia estamos si es 1, 2, 3, 4,...*/
			if(nodo.getDia()!=dia1){
				contador++;
				dia1=nodo.getDia();
			}			
			//El valor de dia está a 0 por eso lo asigno a contador, que es el dia en el cual vamos iterando
			Nodo nuevo=new NodoHora(nodo.getDia(),nodo.getMes(),nodo.getYear(),nodo.getHora(),nodo.getValor(),contador + 1);
			nuevo.setValor(nodo.getValor());
			if(nodo.getValor()>0){
			}else{
				nodo.setEliminado(true);/*Marcamos el nodo como eliminado*/
				nodo.setInterpolar(true);/*Marcamos el nodo para interpolar*/
			}
			temperaturaInicial.add(nuevo);
		}
                // temperatura must not be empty; with no nodes, get(-1) throws
                // IndexOutOfBoundsException. Dates are unpadded numbers joined by "/".
                NodoHora n=(NodoHora) temperaturaInicial.get(temperaturaInicial.size()-1);
                fechaFin=n.getDia()+"/"+n.getMes()+"/"+n.getYear();
                nMuestras=temperaturaInicial.size();
        }
	
	/**
	 * Metodo que calcula la interpolación global haciendo uso o no de la temperatura filtrada
	 * @param tf
	 */
	public void interpolacionGlobal(boolean tf){
		List lista;
		if(tf==true)
		{
			lista=temperaturaFiltrada;
		}
		else
		{
			lista=temperaturaInicial;
		}
		Iterator it=lista.iterator();
		
		/*Recorremos la lista buscando los nodos marcados para interpolar y les asignamos el valor de la onda media semanal a esa hora*/
		NodoHora n;
		Iterator it2 = ondaMediaSemanal.iterator();
		int indice=-1;/*Nos indica el dia en que estamos*/
		int dia=0;
		int index = -1;
		while(it.hasNext()){
			index++;
			n=(NodoHora)it.next();
			if(n.getDia()!=dia)
			{
				indice++;
				dia=n.getDia();
			}
			if(n.getInterpolar())
			{
				double d=n.getHora();
				while(it2.hasNext())
				{
					NodoHora n2=(NodoHora)it2.next();
					// Every wave node within 5 units of the hour is applied, so the last match
					// wins. Nodes with no match keep their value and flags. interpolar is left
					// true, so the node still counts as part of a run in interpolacionLocal.
					if(Math.abs(n2.getHora()-d)<5)
					{
						n.setValor(n2.getValor());
						n.setEliminado(false);
						n.setInterpolar(true);
						// ArrayList.set is not a structural change, so the open iterator keeps
						// working. The node is already the element at index, so this only
						// reassigns it.
						lista.set(index, n);
					}
				}
				it2 = ondaMediaSemanal.iterator();
			}//if interpolar
		}
	}
	
	private void interpolacionAuxiliar(int distancia,int posicionInicial,int posicionFinal){/*Parte inicial y parte final del intervalo a interpolar*/
		int inicio=0;
		int fin=0;
		inicio=posicionInicial-distancia;
		fin=posicionFinal+distancia +1;
	
		double mediaAnteriorV=0,mediaPosteriorV=0;
		double mediaAnteriorH=0,mediaPosteriorH=0;
			
		if(inicio<0){/*Comprobamos las posiciones de la lista*/
			inicio=0;
		}
		if(fin > temperaturaFiltrada.size())
		{/*Comprobamos si el intervalo caia en el de la cola de la lista*/
			fin=temperaturaFiltrada.size();
		}
			
		int contador=0;
			
		/*Puntos anteriores a la posicion actual*/
		for (int i=inicio;i<posicionInicial;i++){
			mediaAnteriorV=mediaAnteriorV+ temperaturaFiltrada.get(i).getValor();
			contador++;
		}
		// With posicionInicial 0 there are no earlier points and contador is 0, giving NaN; the
		// mean of the later points stands in for it below.
		mediaAnteriorV=mediaAnteriorV/contador;
		
		// The line is anchored at the hours of the interval's own first and last nodes, while its
		// values are averages of neighbours outside the interval.
		NodoHora a= (NodoHora)temperaturaFiltrada.get(posicionInicial);
		mediaAnteriorH=a.getHora();
			
		contador=0;
		/*Puntos posteriores a la parte final del intervalo a interpolar*/
		for (int i=posicionFinal+1;i<fin;i++){
			mediaPosteriorV=mediaPosteriorV+temperaturaFiltrada.get(i).getValor();
			contador++;
		}
		mediaPosteriorV=mediaPosteriorV/contador;
		if(inicio==posicionInicial){/*Sin puntos anteriores (tramo al inicio de la lista) se toma la media posterior*/
			mediaAnteriorV=mediaPosteriorV;
		}
		a=(NodoHora)temperaturaFiltrada.get(posicionFinal);
		mediaPosteriorH=a.getHora();
			
				
		/*Interpolamos la recta que une a los puntos*/
		double m=0,n=0;/*y=mx+n*/
		// Line through (mediaAnteriorH, mediaAnteriorV) and (mediaPosteriorH, mediaPosteriorV).
		// Example: values 36 and 37 at hours 3600 and 7200 give m=1/3600 and n=35, so x=5400
		// becomes 36.5. A single node (equal hours) takes the mean of both sides.
		m=(mediaPosteriorV-mediaAnteriorV)/(mediaPosteriorH-mediaAnteriorH);
		n=(mediaPosteriorH*mediaAnteriorV-mediaAnteriorH*mediaPosteriorV)/(mediaPosteriorH-mediaAnteriorH);
		
		for (int i=posicionInicial;i<=posicionFinal;i++){
			a=(NodoHora)temperaturaFiltrada.get(i); 
			double x=a.getHora();
			a.setValor(posicionInicial==posicionFinal ? (mediaAnteriorV+mediaPosteriorV)/2 : m*x+n);
		}
	}
	
	
	/**
	 * Metodo que calcula la interpolación local: para cada intervalo de nodos marcados para interpolar
	 * que no supere el umbral, interpola linealmente entre las medias de los puntos vecinos
	 * @param umbral
	 * @param distancia
	 */
	public void interpolacionLocal(int umbral,int distancia)
	{
		int posicionInicial=0;/*Nos ayuda a tener localizada la posicion inicial del intervalo a interpolar*/

		
		/*Variables para preguntar sobre si se interpola o no*/
		boolean interpolacion=false;
		NodoHora n;
		
		for (int i=0;i <temperaturaFiltrada.size();i++){		
			n=(NodoHora)temperaturaFiltrada.get(i);
			// A run of k nodes gives k-1 in the umbral test, so umbral 2 admits runs of up to 3
			// nodes. A run that reaches the end of the list is never closed and is left as is.
			if(interpolacion && !n.getInterpolar()){/*Esto nos indica que el intervalo ya esta cerrado*/
				/*CONDICION DEL UMBRAL (numero de nodos a interpolar en un intervalo)*/
				if(((i-1)-posicionInicial) <= umbral){
					
					interpolacionAuxiliar(distancia,posicionInicial,i-1);
				}
				interpolacion=false;/*Cerramos intervalo*/
			}
			if(!interpolacion && (n.getInterpolar()) ){
				posicionInicial=i;
				interpolacion=true;
			}
		}
	}
	
	/*Método que inicializa los atributos de un individuo que no se introdujeron al entrar*/
	public void inicializarIndividuo()
	{
        // Order matters. The weekly wave, histogram, desviacion and media use a freshly rebuilt
        // series. calculaAmplitudRelativa then overwrites temperaturaFiltrada and
        // temperaturaInicial, so inicializarTF runs again before the remaining statistics. It runs
        // once more at the end, leaving both lists rebuilt from temperatura.
        // calcularOndaMediaSemanal and calcularOndaSuenoSemanal append, so a second call adds a
        // second set of nodes.
        calcularOndaMediaSemanal();
		calcularOndaSuenoSemanal();
		inicializarTF();
		calcularHistograma();
		setDesviacion();//Establece el campo "desviacion" para el individuo
		setMedia();//Establece el campo "media" para el individuo
		calculaAmplitudRelativa(10,5); // (M10 - L5)/(M10 + L5)
		inicializarTF();
		Iterator it = getTemperaturaInicial().iterator();
		while(it.hasNext())
		{
			NodoHora n = (NodoHora)it.next();
			// Only exact zeros are marked here; negative values stay unmarked. inicializarTF flags
			// the copies in temperaturaFiltrada; these clones come only marked eliminado.
			if(n.getValor()==0)
			{
				n.setEliminado(false);
				n.setInterpolar(true);
			}
		}
        interpolacionGlobal(false);
		calculaCosinor();
		calculaEstabilidadInterdiaria();
		calculaRegresionLineal();
		calculaVariabilidadIntradiaria();
		inicializarTF();
	}
	
	
	/*Metodo para obtener la tabla en una cadena*/
	/** 
	 * Metodo que se deviuelve la lista con las temperaturas filtradas 
	 * @return cadena
	 */
	public String toStringTmpFiltrada(){
		Iterator it;
		NodoHora n1;
		it=this.temperaturaFiltrada.iterator();
		String cadena="";
		while (it.hasNext()){
			n1=(NodoHora)it.next();
			cadena=cadena +"\n"+n1.toString();
		}
		return cadena;
	}
	
	/**
	 * Metodo que se deviuelve la lista de filtros
	 * @return filtros
	 */
	public Filtro getFiltros(){
		return filtros;
	}
	
	/**
	 * Metodo que aplica los filtros que estan es esta lista
	 */
	public void aplicarFiltros(){
		filtros.aplicar(this);
	}
	
	/**
	 * Calcula la diferencia entre cada valor de la temperatura filtrada y el valor del cosinor en esa hora
	 * @return
	 */
	public Iterator calculaDiferenciaCosinor(){
		List<NodoHora> l=new ArrayList<NodoHora>();
		Iterator it=this.temperaturaFiltrada.iterator();
		double horamax=0;
		final double duracionCiclo=86400;
		double valor=0;
		while(it.hasNext()){
			NodoHora sig=(NodoHora) it.next();
			// Turns the hour into time since the first day: hora 3600 with order 2 gives
			// 3600+86400=90000. calculaCosinor must run first, or cosinor is null.
			horamax = sig.getHora()+ ((sig.getOrden()-1)*duracionCiclo);
			valor=sig.getValor()-cosinor.evaluate(horamax);
			NodoHora aux=new NodoHora(0,horamax,valor);
			l.add(aux);
		}
		return l.iterator();
	}
	
	/**
	 * Calcula la diferencia entre cada valor de la temperatura filtrada y el valor anterior
	 * @return
	 */
	public Iterator calculaDiferenciaPrimeraDerivada(){
		/*agarro el primer elemento y lo almaceno como valor anterior*/
		List<NodoHora> l=new ArrayList<NodoHora>();
		Iterator it=this.temperaturaFiltrada.iterator();
		NodoHora n=null;
		double horamax=0;
		final double duracionCiclo=86400;
		double valor=0;
		// The first node serves only as the reference, so n nodes give n-1 differences. An empty
		// or single-node list gives an empty iterator.
		if(it.hasNext())
			n=(NodoHora) it.next();
		
		while(it.hasNext()){
			NodoHora sig=(NodoHora) it.next();
			horamax = sig.getHora()+ ((sig.getOrden()-1)*duracionCiclo);
			valor=sig.getValor()- n.getValor() ;
			NodoHora aux=new NodoHora(0,horamax,valor);
			l.add(aux);
			n=sig;
		}
		return l.iterator();
	}
	
	public String toString() {
		String s="nombre:"+nombre+" apellidos:"+primerApellido+" "+segundoApellido;
		s+="\nedad:"+edad+" sexo:"+sexo+" colectivo:"+colectivo;
		s+="\nobservaciones:"+observaciones;
		// Only "paciente" followed by the code is returned, e.g. "paciente3".
		return "paciente"+codigo;
	}

	public String toStringIndividuo()
	{
		return "nombre:"+nombre+"\nedad:"+edad+"\nsexo:"+sexo+"\ncolectivo:"+colectivo+"\nobservaciones:"+observaciones;
	}
	/**
	 * This overloads equals instead of overriding equals(Object). List.contains, indexOf and
	 * HashMap keys therefore still use Object.equals, that is identity. A null argument throws
	 * NullPointerException.
	 */
	public boolean equals(Individuo i)
	{
		if (i.getCodigo()==this.codigo)
			return true;
		return false;
	}
	static Logger logger = Logger.getLogger(Individuo.class.getName());
	/**
	 * programa principal que permite unicamente realizar pruebas con el individuo
	 */
	public static void main(String args[])
	{
		PropertyConfigurator.configure("Individuo.properties");
		Individuo i=new Individuo("nombre","a1","a2",50,"xcxcxcxcxcs","observaciones","colectivo");

		Nodo n1=new NodoHora();
		Nodo n2=new NodoHora();
		Nodo n3=new NodoHora();
		Nodo n4=new NodoHora();
		Nodo n5=new NodoHora();
		Nodo n6=new NodoHora();
		Nodo n7=new NodoHora();
		Nodo n8=new NodoHora();
		Nodo n9=new NodoHora();
		Nodo n10=new NodoHora();
		
		n1.setValor(3);
		i.temperaturaFiltrada.add(n1);
		n2.setValor(4);
		i.temperaturaFiltrada.add(n2);
		n3.setValor(5);
		i.temperaturaFiltrada.add(n3);
		n4.setValor(6);
		i.temperaturaFiltrada.add(n4);
		n5.setValor(7);
		i.temperaturaFiltrada.add(n5);
		n6.setValor(1);
		i.temperaturaFiltrada.add(n6);
		n7.setValor(2);
		i.temperaturaFiltrada.add(n7);
		n8.setValor(3);
		i.temperaturaFiltrada.add(n8);
		n9.setValor(4);
		i.temperaturaFiltrada.add(n9);
		n10.setValor(5);
		i.temperaturaFiltrada.add(n10);
		i.calculaMediaMovil(4);
	}
}
