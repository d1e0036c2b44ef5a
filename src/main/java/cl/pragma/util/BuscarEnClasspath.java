package cl.pragma.util;

import java.io.FileNotFoundException;
import java.net.URL;

/**
 * Busca un archivo en el classpath
 */
public class BuscarEnClasspath {
    
    /**
     * Busca un archivo en el classpath.<br>
     * retorna el primero que encuentra, o 
     * lanza excepcion si no lo encuentra
     */
    public static URL buscar(String archivo) throws Exception {
        // Resolved through the current thread's context class loader, not this class's own loader;
        // a missing resource becomes FileNotFoundException instead of null.
        URL input = Thread.currentThread().getContextClassLoader().getResource(archivo);
        if(input==null) throw new FileNotFoundException("No se encuentra archivo "+archivo+" en el classpath");
        return input;
    }

    public static URL buscar(String path, String archivo) throws Exception {
        // A separator is added only when missing, so "conf" and "conf/" both give "conf/a.xml".
        return buscar(path+(path.endsWith("/")?"":"/")+archivo);
    }
}
