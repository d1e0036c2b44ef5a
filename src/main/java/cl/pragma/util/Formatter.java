package cl.pragma.util;

/**
 * Interfaz para los objetos que sean usados por formatter
 */

public interface Formatter {

	/**
	 * Transforma un String a objeto especificado.
	 */

	Object String2Object(String str)throws Exception;

	/**
	 * Transforma un objeto a un String.
	 */

	String Object2String(Object o);

}
