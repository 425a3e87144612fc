/*
 * Represents one timestamped reading or interval: a day, month and year, a start time in seconds
 * since midnight, a value, and optionally an end time, minimum, maximum, order and flags. It keeps
 * its own valor and overrides getValor and setValor, so Nodo's equals and hashCode compare this
 * field. Two static helpers filter a list of NodoHora by day or by exact start time. toString
 * prints a date, time and temperature line, and an equals(Nodo) overload compares dates only.
 */
package modelo;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Iterator;
import java.util.List;

public class NodoHora extends Nodo
{
    private int dia=0;
    private int mes=0;
    private int year=2008;
    private double hora=0.0;
    /**
     * Separate from Nodo's private field, which the overridden setValor no longer reaches. Every
     * read of the value goes through this field.
     */
    private double valor=0.0;
    private int orden=0;
    private double horaFin=0.0;
    private double max=0.0;
    private double min=0.0;
    private boolean interpolar=false;
    private boolean eliminado=false;
    private double desviacion=0.0;

    public NodoHora(){}
    
    public NodoHora(int dia,double hora,double valor)
    {
        this.dia=dia;
        this.hora=hora;
        this.valor=valor;
    }

    public NodoHora(int dia,int mes,int year,double hora, double valor,int orden)
    {
        this.orden=orden;
        this.mes=mes;
        this.year=year;
        this.dia=dia;
        this.hora=hora;
        this.valor=valor;
    }

    /**
     * Interval form: hora is the start and horaFin the end, both in seconds. The constructors
     * without horaFin leave it at 0.
     */
    public NodoHora(int dia,double horaInicio,double horaFin,double valor,double min,double max)
    {
        this.dia=dia;
        this.hora=horaInicio;
        this.horaFin=horaFin;
        this.valor=valor;
        this.max=max;
        this.min=min;
    }
    
    public NodoHora(int dia,double horaInicio,double horaFin,double valor)
    {
        this.dia=dia;
        this.hora=horaInicio;
        this.horaFin=horaFin;
        this.valor=valor;
    }
    public int getMes() {
        return mes;
    }

     public int getYear() {
        return year;
    }


    public void setDia(int v)
    {
        this.dia=v;
    }

    public boolean getEliminado() {
        return eliminado;
    }

    public void setEliminado(boolean t)
    {
        this.eliminado=t;
    }
    public int getOrden()
    {
        return orden;
    }

    public int getDia()
    {
        return dia;
    }
    public void setHora(double v)
    {
        hora=v;
    }
    public double getHora()
    {
        return hora;
    }
    @Override
    public void setValor(double v)
    {
        valor=v;
    }
    @Override
    public double getValor()
    {
        return valor;
    }

    public void setHoraFin(double v)
    {
        this.horaFin=v;
    }
    
    public double getHoraFin()
    {
        return horaFin;
    }

    public double getMax()
    {
        return max;
    }

    public double getMin()
    {
        return min;
    }

    public void setMax(double m)
    {
        this.max=m;
    }

    public void setMin(double m)
    {
        this.min=m;
    }

    public void setInterpolar(boolean n)
    {
        this.interpolar=n;
    }

    public boolean getInterpolar()
    {
        return this.interpolar;
    }

    public double getDesviacion()
    {
        return desviacion;
    }

    public void setDesviacion(double m)
    {
        desviacion=m;
    }
    
    public static Iterator iterar(List<Nodo> lista,int n)
    {
        Iterator it=lista.iterator();
        try{
            // Builds a list of the input's own class by reflection and keeps the nodes whose day
            // equals n. If the list class has no public no-argument constructor, or an element is
            // not a NodoHora, the error is printed and the method returns null.
            List<Nodo> l=lista.getClass().newInstance();
            while(it.hasNext())
            {
                NodoHora nodo=(NodoHora)it.next();
                if (nodo.getDia()==n)
                    l.add(nodo);
            }
            return l.iterator();
        }
        catch(Exception e)
        {
            System.out.println("Error iterador."+e);
        }
        return null;
    }

    public static Iterator ondaMediaSemanal(List<Nodo> lista,double hora)
    {
        Iterator it=lista.iterator();
        try{
            List<Nodo> l=lista.getClass().newInstance();
            while(it.hasNext())
            {
                NodoHora nodo=(NodoHora)it.next();
                // Exact double comparison: 3600.0 matches only nodes stored at exactly 3600
                // seconds.
                if (nodo.getHora()==hora)
                    l.add(nodo);
            }
            return l.iterator();
        }
        catch(Exception e)
        {
            System.out.println("Error iterador."+e);
        }
        return null;
    }

    @Override
    public String toString()
    {
        // Month comes before day, each padded to two digits, so month 3 and day 7 print " 03/07/"
        // followed by the year.
        DecimalFormat df=new DecimalFormat("00");
        int contador=0;
        String cadena=" ";
        contador++;
        cadena=cadena+""+df.format(mes);
        cadena=cadena+"/"+df.format(dia);
        cadena=cadena+"/"+getYear();
        // Minutes are the whole minutes within the hour: 48600 s prints as "13:30", 3599 s as
        // "00:59" (seconds are dropped, never rounded up to 60).
        double hora1=hora/3600.0;
        int horas=(int)hora1;
        double minutos=Math.floor(hora%3600/60);
        cadena=cadena+"  "+df.format(horas);
        cadena=cadena+":"+df.format(minutos);

        // The decimal separator is fixed to '.' whatever the locale, so 36.5 prints as "36.50ºC".
        DecimalFormatSymbols dfs=new DecimalFormatSymbols();
        dfs.setDecimalSeparator('.');
        df=new DecimalFormat("00.00",dfs);
        
        cadena=cadena+" , "+df.format(getValor())+"ºC";

        return cadena;
    }
    /*
     * Método que determina si dos NodoHora tienen la misma fecha
     */
    public boolean equals(Nodo m){
        NodoHora n= (NodoHora) m;
        if (this.dia!=n.dia){
            return false;
        }
        if (this.mes!=n.mes){
            return false;
        }
        if (this.year!=n.year){
            return false;
        }
        return true;
    }

    /*
     * Método que crea un clon del nodo actual y lo devuelve
     */
    @Override
    public Nodo clone(){
        // horaFin, min, max, interpolar and desviacion are not copied and keep their defaults.
        // eliminado is recomputed from the value, so a value of 0 or less is always flagged,
        // whatever the original's flag.
        NodoHora n=new NodoHora(this.dia,this.mes,this.year,this.hora,this.valor,this.orden);
        //Control de la integridad de los datos temporal
        if(this.valor>0){
            n.setEliminado(false);
        }else{
            n.setEliminado(true);
        }
        return n;
    }
}
