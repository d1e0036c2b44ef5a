package cl.pragma.util;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Manejo de archivos
 */

public class FileUtil {

  private static Log log = LogFactory.getLog(FileUtil.class);

  /**
   * Lee un archivo (simple) y lo retorna como un array de bytes
   */

  public static byte[] leer(String nombreArchivo) throws IOException
  { try (InputStream f = new FileInputStream(nombreArchivo)) { return leer(f);}}

  public static byte[] leer(File archivo) throws IOException
  { try (InputStream f = new FileInputStream(archivo)) { return leer(f);}}
  
  public static byte[] leer(URL archivo) throws IOException
  { try (InputStream f = archivo.openStream()) { return leer(f);}}

  /**
   * dado un InputStream lee el archivo
   */

  public static byte[] leer(InputStream f) throws IOException {
    // A null stream gives null, not an empty array.
    if(f==null) return null;
    byte buff[] = new byte[1024];
    int n;
    ByteArrayOutputStream os = new ByteArrayOutputStream();
    while((n=f.read(buff))!=-1) os.write(buff, 0, n);
    return os.toByteArray();
  }

  /**
   * Guarda un array de bytes en un archivo local, si el archivo existe lo sobreescribe
   */

  public static void guardar(String nombreArchivo, byte[] datos)
  throws IOException
  {
    // An existing file is truncated and overwritten.
    try (FileOutputStream f = new FileOutputStream(nombreArchivo)) {
      f.write(datos);
    }
    log.debug("guardado "+ nombreArchivo+ "  "+ datos.length+ " bytes");
  }

  /**
   * idem guardar(string...) pero con archivo.
   */

  public static void guardar(File nombreArchivo, byte[] datos)
  throws IOException
  {
    try (FileOutputStream f = new FileOutputStream(nombreArchivo)) {
      f.write(datos);
    }
    log.debug("guardado "+ nombreArchivo+ "  "+ datos.length+ " bytes");
  }

  /**
   * idem guardar(string...) pero leyendo el contenido de un inputstream
   */

  public static void guardar(String nombreArchivo, InputStream is)
  throws IOException
  {
    int n, total=0;
    byte buff[] = new byte[1024];
    // Buffered because the input arrives in 1 KB chunks.
    // Closing flushes the buffer; without it the last partial buffer would never reach the file.
    // The input stream is closed too, also when the copy fails, unlike in leer(InputStream), so
    // the caller cannot reuse is.
    try (BufferedOutputStream f = new BufferedOutputStream(new FileOutputStream(nombreArchivo)); InputStream entrada = is) {
      while((n=is.read(buff))!=-1){
        // total is only used in the log message.
        total+=n;
        f.write(buff, 0, n);
      }
    }
    log.debug("guardado "+ nombreArchivo+ "  "+ total+ " bytes");
  }

}
