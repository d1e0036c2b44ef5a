/*
 * Loads a properties bundle found on the classpath once, at construction, and offers typed lookups
 * over its keys. Every getter except stringVector reads through string(), which trims the value
 * and turns an empty value into null, and then parses the result. Any failure is logged and
 * rethrown as a RuntimeException that names the file and the key. bytes() treats the value as the
 * name of a classpath resource and reads it, and fileTmp() copies those bytes into a temporary
 * file.
 */
package cl.pragma.util;

import cl.pragma.util.formatters.FechaNumFormatter;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Date;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PragmaConfig {

	private static Log log = LogFactory.getLog(PragmaConfig.class);

	private String archivoProperties= null;
	private ResourceBundle props=null;
	public PragmaConfig(String archivoProperties) {
		this.archivoProperties=archivoProperties;
		// Any exception while finding or reading the file stops construction, so a built instance
		// always has its bundle loaded; try-with-resources closes the stream once the bundle is
		// read.
		try (InputStream is=BuscarEnClasspath.buscar(archivoProperties).openStream()) {
			props=new PropertyResourceBundle(is);
		} catch (Exception e) {
			log.error(e);
			throw new RuntimeException("Error el cargar archivo de configuración "+archivoProperties+":"+e.toString());
		}
	}		
	public String string(String key) {
		try {
			// A missing key makes getString throw, and that ends in the RuntimeException below.
			String s=props.getString(key);
			// The length check comes before trim, so only a raw empty value becomes null; a value
			// that is only spaces comes back as an empty string.
			if (s.length()==0) s=null;
			else s=s.trim();
			return s;
		} catch (Exception e) {
			log.error(e);
			throw new RuntimeException("Error el cargar archivo de configuración "+archivoProperties+" en campo "+key+":"+e.toString());
		}
	}		
	/**
	 * Returns the raw value, untrimmed and unsplit, as a single-element Vector, which is the type
	 * FiltroValoresProperty.setValor accepts; an empty value stays an empty string.
	 */
	public Vector stringVector(String key) {
		try {
			String s=props.getString(key);
			Vector v=new Vector();
			v.add(s);
			return v;
		} catch (Exception e) {
			log.error(e);
			throw new RuntimeException("Error el cargar archivo de configuración "+archivoProperties+" en campo "+key+":"+e.toString());
		}
	}		
	public int intValue(String key) {
		String valor=this.string(key);
		try {
			// An empty value reaches this as null and fails to parse, whereas intValueObj returns
			// null for it.
			return Integer.parseInt(valor);
		} catch (Exception e) {
			log.error(e);
			throw new RuntimeException("Error el cargar archivo de configuración "+archivoProperties+" en campo Integer "+key+":"+e.toString());
		}
	}	
	public Integer intValueObj(String key) {
		String valor=this.string(key);
		if (valor==null) return null;
		try {
			return new Integer(Integer.parseInt(valor));
		} catch (Exception e) {
			log.error(e);
			throw new RuntimeException("Error el cargar archivo de configuración "+archivoProperties+" en campo Integer "+key+":"+e.toString());
		}
	}	
	public long longValue(String key) {
		String valor=this.string(key);
		try {
			return Long.parseLong(valor);
		} catch (Exception e) {
			log.error(e);
			throw new RuntimeException("Error el cargar archivo de configuración "+archivoProperties+" en campo Long "+key+":"+e.toString());
		}
	}	
	public Long longValueObj(String key) {
		String valor=this.string(key);
		if (valor==null) return null;
		try {
			return new Long(Long.parseLong(valor));
		} catch (Exception e) {
			log.error(e);
			throw new RuntimeException("Error el cargar archivo de configuración "+archivoProperties+" en campo Long "+key+":"+e.toString());
		}
	}	
	public double doubleValue(String key) {
		String valor=this.string(key);
		try {
			return Double.parseDouble(valor);
		} catch (Exception e) {
			log.error(e);
			throw new RuntimeException("Error el cargar archivo de configuración "+archivoProperties+" en campo Double "+key+":"+e.toString());
		}
	}	
	public Date date(String key) {
		String valor=this.string(key);
		try {
			return (Date)FechaNumFormatter.get.String2Object(valor);
		} catch (Exception e) {
			log.error(e);
			throw new RuntimeException("Error el cargar archivo de configuración "+archivoProperties+" en campo Double "+key+":"+e.toString());
		}
	}	
	public Rut rut(String key) {
		String valor=this.string(key);
		try {
			// Rut.get strips dots, needs a hyphen before the last character and checks the digit,
			// so "12.345.678-5" passes; an empty value gives null.
			return Rut.get(valor);
		} catch (Exception e) {
			log.error(e);
			throw new RuntimeException("Error el cargar archivo de configuración "+archivoProperties+" en campo Rut "+key+":"+e.toString());
		}
	}	
	public byte[] bytes(String key) {
		String nombre=this.string(key);
		try {
			// The value is a classpath resource name, not a filesystem path.
			URL url = BuscarEnClasspath.buscar(nombre);
			return FileUtil.leer(url);
		} catch (Exception e) {
			log.error(e);
			throw new RuntimeException("Error el cargar archivo de configuración "+archivoProperties+" en campo "+key+" al leer archivo "+nombre+" del classpath:"+e.toString());
		}
	}	
	public File fileTmp(String key) {
		byte[] datos=this.bytes(key);
		try {
			// The whole content is already in memory; the file gets a "java" prefix and a ".tmp"
			// suffix, and is deleted when the JVM exits.
			File tmp = File.createTempFile("java",".tmp");
			tmp.deleteOnExit();
			FileUtil.guardar(tmp,datos);
			return tmp;
		} catch (Exception e) {
			log.error(e);
			throw new RuntimeException("Error el cargar archivo de configuración "+archivoProperties+" en campo "+key+" al crear archivo temporal:"+e.toString());
		}
	}	
}
