/*
 * Holds the application's single shared state: a Swing list model of Individuo objects, the index
 * of the active one, the last directory, the start and end hours, and the last Rayleigh figure and
 * population cosinor. importarIndividuo reads a directory's datos.txt, temperatura.txt and
 * sueno.txt in that order through three private parsers. It then appends the result to the model,
 * makes it active and runs its statistics. The Rayleigh test reads the active individual, while
 * the population cosinor works on a snapshot copy of every individual in the model. Filter
 * creation is delegated to FiltroFactory.
 */
package modelo;

import estadistica.Cosinor;

import filtros.Filtro;
import filtros.FiltroFactory;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.DefaultListModel;

import org.apache.log4j.Logger;

public class  Controlador {
    
    static Logger logger=Logger.getLogger(Controlador.class.getName());

    private List<Individuo> individuos;
    private String ultimoDirectorio=".";
    private Double horaInicio,horaFin;
    /**
     * -1 means no individual is active, and getIndividuoActivo then returns null. Any other value
     * is used unchecked as an index into the list model.
     */
    private int individuoActivo=-1;
    private static Controlador instancia;

    private DefaultListModel modeloListaIndividuos;

    private Cosinor cosinorPoblacional;
    private double rayleigh=0.0;

    private Controlador(){
        modeloListaIndividuos=new DefaultListModel();
    }

    /**
     * Created lazily on the first call. Every later call returns that same object, so all callers
     * share one list model and one active index.
     */
    public static Controlador getInstancia(){
        if (instancia==null)
            instancia=new Controlador();
        return instancia;
    }

    //Copia los individuos del modelo de la lista en una lista nueva
    public Iterator iteradorIndividuos(){
        
        // A snapshot: adding or removing individuals in the model afterwards does not change what
        // the returned iterator yields.
        List data=new ArrayList();
        for (int i=0;i<modeloListaIndividuos.size();i++){
            Individuo individuo=(Individuo) modeloListaIndividuos.getElementAt(i);
            data.add(individuo);
        }
        return data.iterator();
    }

    public String getDirectorio()
    {
        return ultimoDirectorio;
    }

    public void setDirectorio(String dir)
    {
        ultimoDirectorio=dir;
    }

    public Double getHoraInicio()
    {
        return horaInicio;
    }

    public void setHoraInicio(Double hora)
    {
        horaInicio=hora;
    }

    public Double getHoraFin()
    {
        return horaFin;
    }

    public void setHoraFin(Double hora)
    {
        horaFin=hora;
    }

    public DefaultListModel getModeloListaIndividuos()
    {
        return modeloListaIndividuos;
    }

    public void anadir(Individuo e){
        modeloListaIndividuos.addElement(e);
    }

    public void eliminar(Individuo e){
        modeloListaIndividuos.removeElement(e);
    }

     /**
     * Vuelve a añadir al modelo los individuos que contiene
     * actualmente la variable modeloListaIndividuos
     */
    public void rellenarModeloIndividuos(){
        // The snapshot is taken before appending, so the loop never sees its own additions. Each
        // individual ends up in the model twice, so 3 entries become 6.
        Iterator it=iteradorIndividuos();
        while(it.hasNext()) {
            modeloListaIndividuos.addElement(it.next());
        }
    }

    public Individuo getIndividuoActivo()
    {
        // An index at or past the model's size makes elementAt throw
        // ArrayIndexOutOfBoundsException rather than return null.
        if (individuoActivo>=0)
        return ((Individuo)modeloListaIndividuos.elementAt(individuoActivo));
        else
            return null;
    }
    
    public int getIndividuoActivoIndex()
    {
        return individuoActivo;
    }

    public void setIndividuoActivo(int i)
    {
        individuoActivo=i;
    }

    public Individuo crearIndividuo(String nombre,String apellido1,String apellido2,int edad,String sexo,String observaciones,String colectivo){
        return new Individuo(nombre,apellido1,apellido2,edad,sexo,observaciones,colectivo);
    }

    public Cosinor getCosinorPoblacional(){
        return cosinorPoblacional;
    }
   
    public double getRayleigh(){
        return rayleigh;
    }
 
    public double calculaTestRayleigh(){
        // Needs an active individual, otherwise getIndividuoActivo returns null and this throws.
        // With 11 samples the result is 1.6732268/(0.492018*10) ≈ 0.340. With 1 sample it divides
        // by zero and yields Infinity.
        rayleigh=1.6732268/(0.492018 * (getIndividuoActivo().getNMuestras()-1));
        return rayleigh;
    }

    public Cosinor calculaCosinorPoblacional(){
        // The zero instance only serves to call calcularCosinorPoblacional, whose result over a
        // snapshot of all individuals replaces the field.
        cosinorPoblacional = new Cosinor(0,0,0);
        cosinorPoblacional=cosinorPoblacional.calcularCosinorPoblacional(iteradorIndividuos());
        return cosinorPoblacional;
    }

    public Filtro creaFiltro(String nombreFiltro,String[] param){
        return FiltroFactory.getInstancia().creaFiltro(nombreFiltro, param);
    }

    public Individuo importarIndividuo(String directorio)
    {
        String fichero;
        // A failure reading datos.txt or temperatura.txt throws RuntimeException before anadir, so
        // nothing is added. Problems in sueno.txt are only printed, and the individual is still
        // added.
        fichero=directorio+File.separator+"datos.txt";
        Individuo i=importarDatosPersonales(fichero);
        
        fichero=directorio+File.separator+"temperatura.txt";
        importarTemperatura(fichero,i);

        fichero=directorio+File.separator+"sueno.txt";
        importarPeriodosSueno(fichero,i);

        // The individual just added is the last element, so it becomes the active one.
        anadir(i);
        setIndividuoActivo(modeloListaIndividuos.size()-1);

        i.inicializarIndividuo();
        i.setDesviacion();
        i.setMedia();
        i.calculaFourier(15);
        
        return i;

    }

    private Individuo importarDatosPersonales(String fichero)
    {
        // Each recognised line is a key followed directly by its value, and the substring offsets
        // equal the key lengths, so "Sexo: M" keeps the leading space. The first line with no
        // known key, blank lines included, ends the reading. Keys never seen keep empty text, and
        // the age stays 0.
        try(FileReader fr = new FileReader(fichero)){
            BufferedReader bf=new BufferedReader(fr);
            String sCadena = "";
            String nombre="", sexo="", apellido1="",apellido2="", observaciones="", colectivo="";
            int edad=0;
            while((sCadena = bf.readLine())!=null)
            {
                if (sCadena.startsWith("Nombre:"))
                    nombre=sCadena.substring(7,sCadena.length());
                else if (sCadena.startsWith("Apellido1:"))
                    apellido1=sCadena.substring(10,sCadena.length());
                else if(sCadena.startsWith("Apellido2:"))
                    apellido2=sCadena.substring(10,sCadena.length());
                else if (sCadena.startsWith("Edad:"))
                {
                    sCadena=sCadena.substring(5,sCadena.length());
                    // The value must be a bare integer. A space after "Edad:" throws, and the
                    // import stops with that error.
                    edad=Integer.parseInt(sCadena);
                }
                else if(sCadena.startsWith("Sexo:"))
                    sexo=sCadena.substring(5,sCadena.length());
                else if(sCadena.startsWith("Colectivo:"))
                    colectivo=sCadena.substring(10,sCadena.length());
                else if(sCadena.startsWith("Observaciones:"))
                     observaciones=sCadena.substring(14,sCadena.length());
                else
                    break;
            }
            return crearIndividuo(nombre, apellido1, apellido2,edad,sexo,observaciones,colectivo);
            
        }
        catch(Exception e){
            throw new RuntimeException("Excepción al abrir fichero:" + e, e);
        }

    }

    private void importarTemperatura(String fichero,Individuo i)
    {
        logger.info("Importando temperatura");
        // Only lines after the "Format:" header are parsed, because that check runs after the line
        // is handled. A line under 26 characters or a dashed separator turns parsing off until
        // another header appears.
        try(FileReader fr = new FileReader(fichero)){
            boolean datos=false;
            BufferedReader bf=new BufferedReader(fr);
            String sCadena;
            while((sCadena = bf.readLine())!=null)
            {
                if (sCadena.length()<26||sCadena.startsWith(" ---------"))
                    datos=false;
                if (datos)
                {
                    // Fixed columns: month at 1-2, day at 4-5, year at 7-10, hour at 13-14, minute
                    // at 16-17, whole degrees at 21-22 and decimals from 24.
                    String c1=sCadena.substring(4,6);
                    int dia=Integer.parseInt(c1);
                    
                    String c2=sCadena.substring(1,3);
                    int mes=Integer.parseInt(c2);

                    String c3=sCadena.substring(7,11);
                    int anno=Integer.parseInt(c3);

                    String c4=sCadena.substring(13,15);
                   
                    String c5=sCadena.substring(16,18);
                  
                    String c6=sCadena.substring(21,23);
                                      
                    double temperatura=0;
                    // A 27-character line has one decimal digit, so "36" and "5" give 36.5. Any
                    // other length reads two digits at 24-25, so "36" and "57" give 36.57.
                    if(sCadena.length()==27){
                        String c7=sCadena.substring(24,25);
                        temperatura=Double.parseDouble(c6)+ Double.parseDouble(c7)*0.1;
                    }
                    else{
                        String c7=sCadena.substring(24,26);
                        temperatura=Double.parseDouble(c6)+ Double.parseDouble(c7)*0.01;
                    }

                    // The time is stored as seconds since midnight: 13:30 becomes 13*3600+30*60 =
                    // 48600.
                    NodoHora nodo=new NodoHora(dia, mes, anno,
                            (Double.parseDouble(c4)*3600)+(Double.parseDouble(c5)*60),temperatura,1);
                    
                    // A reading of exactly 0.0 is still stored, but flagged as eliminated.
                    if (temperatura==0.0){nodo.setEliminado(true);}
                    i.anadirTemperatura(nodo);
                }
                if (sCadena.startsWith("Format: [Time/Date , Temperature] (Celsius)"))
                    datos=true;
            }
            // Skipped if a line throws: the import then stops with that error.
            i.inicializarTemperaturaInicial();
            i.inicializarTF();

            
        }
        catch(Exception e){
            throw new RuntimeException("Excepción al abrir fichero:" + e, e);
        }
    }
    
    private void importarPeriodosSueno(String fichero,Individuo i)
    {
        // Columns per line: start day 0-1, start time 3-4 and 6-7, end day 9-10, end time 12-13
        // and 15-16. Because diaInicioAnterior starts at 0, the first line always counts as a new
        // day.
        try(FileReader fr = new FileReader(fichero)){
            BufferedReader bf=new BufferedReader(fr);
            int numeroDias=0;
            int diaInicioAnterior=0;
            String sCadena;
            // Only a change from the previous line's start day is counted. Reading stops at the
            // line that brings the count to 8, which is not stored.
            while((sCadena = bf.readLine())!=null&&numeroDias<=7)
            {
                String diaInicio=sCadena.substring(0,2);
                if(Integer.parseInt(diaInicio)!=diaInicioAnterior){
                    numeroDias++;
                    diaInicioAnterior=Integer.parseInt(diaInicio);
                }
                if(numeroDias>7)
                    break;
                String c2=sCadena.substring(3,5);
                String c22=sCadena.substring(6,8);
                double horaInicio=Double.parseDouble(c2)*3600+Double.parseDouble(c22)*60;
                String diaFin=sCadena.substring(9,11);
                c2=sCadena.substring(12,14);
                c22=sCadena.substring(15,17);
                double horaFin=Double.parseDouble(c2)*3600+Double.parseDouble(c22)*60;

                NodoHora nodo;
                //El sueño abarca desde un día hasta otro
                if (!diaInicio.equals(diaFin)){

                    nodo=new NodoHora(Integer.parseInt(diaInicio), horaInicio, 86399, 45);
                    i.anadirSueno(nodo);

                    nodo=new NodoHora(Integer.parseInt(diaFin), 0, horaFin, 45);
                    i.anadirSueno(nodo);
                }
                else
                {
                    nodo=new NodoHora(Integer.parseInt(diaInicio), horaInicio, horaFin, 45);
                    i.anadirSueno(nodo);
                }
            }
        }
        catch(Exception e){
            // Errors are only reported here, so sleep nodes added before the failing line stay in
            // the individual.
            System.err.println ("Excepción al abrir fichero:" + e);
        }
        
    }
}
