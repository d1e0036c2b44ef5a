/*
 * Filters beans by whether one named property's value is in a Vector of allowed values; setValor
 * accepts only a Vector.
 */
package cl.pragma.util.filtros;

import java.util.Vector;

import org.apache.commons.beanutils.PropertyUtils;

public class FiltroValoresProperty implements Filtro {
	
	protected String nombre;
	protected Object valor;
	
	
	
	public FiltroValoresProperty(String nombre) {
		this.nombre=nombre;
		this.valor=null;
	}



	/**
	 * @see cl.pragma.util.filtros.Filtro#getNombre()
	 */
	public String getNombre() {
		return nombre;
	}

	/**
	 * @see cl.pragma.util.filtros.Filtro#getValor()
	 */
	public Object getValor() {
		return valor;
	}

	/**
	 * @see cl.pragma.util.filtros.Filtro#setValor(java.lang.Object)
	 */
	public void setValor(Object valor) {
		// Anything other than a Vector is rejected, because filtrar casts the value to Vector.
		if(valor instanceof Vector) {
			this.valor = valor;
		} else 
			throw new RuntimeException ("valor debe ser Vector, no "+valor.getClass().getName());
	}
	
	
	

	public boolean filtrar(Object dato) throws Exception{
		Object valorDato=PropertyUtils.getProperty(dato, getNombre());
		Vector v = (Vector) getValor();
		// contains compares with equals and has no toString fallback, so an Integer 5 is discarded
		// when the Vector holds only "5".
		return !v.contains(valorDato) ;
		
    }	
	
	
	public String toString(){
		return getNombre()+"="+getValor();
	}
}
