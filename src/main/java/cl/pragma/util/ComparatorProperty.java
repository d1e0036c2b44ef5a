package cl.pragma.util;

import java.util.Comparator;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Comparador de objetos, se debe indicar sobre cual propiedad se va a comparar.
 * Si el nombre de la propiedad comienza con '-' el orden es descendente.
 */

public class ComparatorProperty implements Comparator {        
    private static Log log = LogFactory.getLog(ComparatorProperty.class);
    protected String property; // nombre de propiedad
    private   int    tipoOrden; // -1 = descendente, 1 = ascendente, 0=ninguno
    
    public ComparatorProperty(){
        this(null);
    }
    
    public ComparatorProperty(String o){
        setProperty(o);
    }

    public String getProperty(){
        if(tipoOrden==0) return null;
        if(tipoOrden<0) return "-"+ property;
        else return property;
    }

    /**
     * A leading '-' selects descending order and is stripped from the stored name, so "-fecha"
     * compares on "fecha". Null turns ordering off. An empty string fails at charAt(0).
     */
    public void setProperty(String o){
        if(o==null){
            property = null;
            tipoOrden = 0;
        }else if(o.charAt(0)=='-'){
            property = o.substring(1);
            tipoOrden = -1;
        }else{
            property = o;
            tipoOrden = 1;
        }    
    }

    public int compare(Object obj1, Object obj2)
    {  if(tipoOrden==0) return 0;
        // Property lookup errors are rethrown unchecked with only their message, so a sort stops
        // at the first bean that lacks the property.
        try {
            Object campo1 = PropertyUtils.getProperty(obj1, property);
            Object campo2 = PropertyUtils.getProperty(obj2, property);
            // Multiplying by -1 reverses everything, nulls included: nulls come first ascending
            // and last descending.
            return tipoOrden * compareCampos(campo1,campo2);
        } catch(Exception e) {throw new RuntimeException(e.toString());}
    }

    protected int compareCampos(Object campo1, Object campo2) {
        
        if(campo1==null&& campo2==null) return 0; // - por si un campo es null
        if(campo1==null&& campo2!=null) return -1; // - por si un campo es null
        if(campo1!=null&& campo2==null) return 1; // - por si un campo es null

        // In ascending order true comes before false.
        if(campo1 instanceof Boolean&& campo2 instanceof Boolean){ // - por si un campo es boolean
            boolean b1 = ((Boolean)campo1).booleanValue();
            boolean b2 = ((Boolean)campo2).booleanValue();
            if(b1==b2) return 0;
            return b1?-1:1;    
        }
       
        if(campo1 instanceof Comparable&& campo2 instanceof Comparable){
         return ((Comparable)campo1).compareTo(campo2);
        } else {
            // Fallback for values that are not Comparable: their toString text is compared
            // instead.
            log.error(property+ " no es comparable!");
            return campo1.toString().compareTo(campo2.toString());
        }
    }
    
    /**
     * Equal only when both the direction and the property name match.
     */
    public boolean equals(Object o){
        if(o instanceof ComparatorProperty&& tipoOrden==((ComparatorProperty)o).tipoOrden
           && (property==null ? ((ComparatorProperty)o).property==null
                              : property.equals(((ComparatorProperty)o).property))) return true;
        return false;
    }
}
