/*
 * Builds code–name pairs for selection lists. Static factories return a new Vector of Option on
 * each call, covering months, a span of years around the current one, and yes/no choices in three
 * code styles. Options sort by their codigo string alone.
 */
package cl.pragma.util;

import java.io.Serializable;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Vector;

/**
 * Un bean simple que contiene una opcion bien simple (codigo - nombre).
 * Implementa comparable comparando solo por codigo.
 *
 */

public class Option implements Serializable, Comparable {

    /** Retorna un vector con los meses, codigo = 00...11*/
    public static Vector getMeses(){
        // Codes are zero-padded two-digit strings, so the string order used by compareTo matches
        // calendar order, with "00" for January.
        Vector v = new Vector();
        v.add(new Option("00","Enero"));
        v.add(new Option("01","Febrero"));
        v.add(new Option("02","Marzo"));
        v.add(new Option("03","Abril"));
        v.add(new Option("04","Mayo"));
        v.add(new Option("05","Junio"));
        v.add(new Option("06","Julio"));
        v.add(new Option("07","Agosto"));
        v.add(new Option("08","Septiembre"));
        v.add(new Option("09","Octubre"));
        v.add(new Option("10","Noviembre"));
        v.add(new Option("11","Diciembre"));
        return v;
    }

    public static Vector getAnnos(int muchos){
        Calendar cal = GregorianCalendar.getInstance();
        int actual = cal.get(Calendar.YEAR);
        Vector v = new Vector();

        // The range runs from the current year minus muchos/2 up to the current year plus
        // muchos+2, inclusive. For example, with muchos=4 and year Y, the range is Y-2 through
        // Y+6, giving 9 entries.
        for(int i=actual-(muchos/2); i<=actual+muchos+2; i++){
            v.add(new Option(""+i,""+i));
        }
        return v;
    }

    public static Vector getTrueFalse(){
        Vector v = new Vector();
        v.add(new Option("true", "Si"));
        v.add(new Option("false", "No"));
        return v;
    }

    public static Vector getCeroUno(){
        Vector v = new Vector();
        v.add(new Option("1", "Si"));
        v.add(new Option("0", "No"));
        return v;
    }

    public static Vector getSiNo(){
        Vector v = new Vector();
        v.add(new Option("S", "Si"));
        v.add(new Option("N", "No"));
        return v;
    }

    private String codigo;
    private String nombre;

    public Option(){
    }

    public Option(String codigo, String nombre){
        this.codigo=codigo;
        this.nombre=nombre;
    }

    /**
     * Compares codigo only and ignores nombre. Both codigos must be non-null, and b must be an
     * Option, or the cast fails.
     */
    public int compareTo(Object b){
        return codigo.compareTo(((Option)b).codigo);
    }

    public void setCodigo(String i){codigo=i;}
    public void setNombre(String i){nombre=i;}
    public String getCodigo(){return codigo;}
    public String getNombre(){return nombre;}

}
