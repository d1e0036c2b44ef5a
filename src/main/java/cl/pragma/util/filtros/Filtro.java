package cl.pragma.util.filtros;

/**
 * filtrar returns true when the datum must be discarded and false to keep it.
 */
public interface Filtro {
	/**
	 * Obtiene nombre de parámetro de filtro, si es que lo tiene
	 * y que puede ser utilizado luego como llave en un mapa
	 * @return
	 */
	public String getNombre();
	public Object getValor();
	public void setValor (Object valor);
	/** Indica si el dato debe ser descartado por no cumplir el requisito del filtro
	 * @param dato
	 * @return
	 */
	public boolean filtrar(Object dato) throws Exception;
}
