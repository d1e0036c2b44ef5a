/*
 * Filters beans by one named property against a single value: filtrar reads the property through
 * PropertyUtils and returns true, meaning discard, when the two differ.
 */
package cl.pragma.util.filtros;

import org.apache.commons.beanutils.PropertyUtils;

public class FiltroProperty implements Filtro {
	
	protected String nombre;
	protected Object valor;
	
	
	
	public FiltroProperty(String nombre) {
		this.nombre=nombre;
		this.valor=null;
	}


	public boolean filtrar(Object dato) throws Exception{
		Object valorDato=PropertyUtils.getProperty(dato, getNombre());
		// With either side null, the bean is kept only when both are null.
		if (getValor()==null||valorDato==null) {
			if (getValor()!=valorDato) return true;
		} else if (!getValor().equals(valorDato)&&!getValor().toString().equals(valorDato.toString())) return true;
		return false;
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
		this.valor = valor;
	}
	
	
	public String toString(){
		return getNombre()+"="+getValor();
	}	
}
