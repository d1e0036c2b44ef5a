package cl.pragma.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.URL;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.xalan.processor.TransformerFactoryImpl;
import org.apache.xerces.jaxp.DocumentBuilderFactoryImpl;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Utilidades DOM.<br>
 * Todo campo es sensible mayusculas/minusculas
 * todos los nodos se referencian usando caminos separados por / sin prefijos de namespace.
 */

public class Dom {

  /** namespace vacio */

  private static final String NS=null;

  private static Log log = LogFactory.getLog(Dom.class);

  /**
   * Retorna el "path" en formato nombre1/nombre2/.../current.
   */

  public static String getPath(Element actual){
    // Walks up while parents are elements, so the Document node ends the walk. For
    // <a><b><c/></b></a>, starting at c gives "a/b/c". A null argument gives null.
    String path = null;
    for(Node n= actual; n!=null&& n.getNodeType()==Node.ELEMENT_NODE; n = n.getParentNode()){
      path = n.getNodeName()+ (path==null?"":"/"+ path);
    }
    return path;
  }

  /**
   * Crea o retorna un camino, es lo mismo que buscaPath, pero si no existe crea todos los
   * elementos necesarios en el path y retorna el elemento final.
   */

  private static Element creaPath(Element raiz, String path){
    // Each segment reuses the first existing child with that name and creates only the missing
    // ones. StringTokenizer skips empty segments, so "a//b" acts like "a/b".
    StringTokenizer st = new StringTokenizer(path,"/");
    Element aux = raiz;
    Element sgte;
    String nombreHijo;
    while(st.hasMoreTokens()){
      nombreHijo = st.nextToken();
      sgte = getHijo(aux, nombreHijo);
      if(sgte == null){
        // Created through raiz's owner document and with no namespace, like every element this
        // class creates.
        sgte = raiz.getOwnerDocument().createElementNS(NS, nombreHijo);
        aux.appendChild(sgte);
      }
      aux = sgte;
    }
    return aux;
  }

  /**
   * Busca un elemento a traves de un camino dado.
   * @param el elemento inicial a partir del cual se va a buscar
   * @param path camino que se debe seguir desde el elemento recibido, separado por /
   * @return el elemento a partir de la lista de nombre recibidos, null si no existe
   */
  public static Element buscaPath(Element el, String path){
    // A null or empty path returns the starting element itself.
    if(path==null|| path.equals("")) return el;
    StringTokenizer st = new StringTokenizer(path,"/");
    Element aux = el;
    while(st.hasMoreTokens()&& aux!=null) aux = getHijo(aux, st.nextToken());
    return aux;
  }

  /**
   * retorna el primer hijo directo con el nombre indicado.
   * @param element elemento raiz
   * @param nombre "path" al elemento requerido (ejemplo item/codigo/active)
   */
  public static Element getHijo(Element element, String nombre){
    //el nombre del elemento a obtener debe ser el path de la hoja, por lo que se debe separar
    int n;
    // Splits "item/codigo" into the parent path "item" and the leaf "codigo". A name whose only
    // "/" is at index 0 is searched as a literal name.
    if((n=nombre.lastIndexOf("/"))>0){
      element = buscaPath(element, nombre.substring(0,n));
      nombre = nombre.substring(n+1);
    }

    // Also reached when an intermediate element of the path does not exist.
    if(element==null) return null;
    NodeList l = element.getChildNodes();
    for(int i=0; i<l.getLength(); i++){
      Node n1 = l.item(i);
      // Direct children only, matched on the full node name. A prefixed child "x:codigo" does not
      // match "codigo". The first match in document order wins.
      if(n1.getNodeType()==Node.ELEMENT_NODE&& n1.getNodeName().equals(nombre)) return (Element)n1;
    }
    return null;
  }

  /**
   * idem getHijo(), pero por namespace.
   */
  public static Element getHijoNS(Element element, String nombre, String ns){
    if(element==null) return null;
    // getElementsByTagNameNS searches all descendants, so the parent check below keeps only direct
    // children.
    NodeList l = element.getElementsByTagNameNS(ns, nombre);
    for(int i=0; i<l.getLength(); i++){
      Node n1 = l.item(i);
      if(n1.getNodeType()==Node.ELEMENT_NODE&& element.equals(n1.getParentNode())) return (Element)n1;
    }
    return null;
  }

  /**
   * retorna todos los hijos de un elemento con el tag/path indicado.
   */

  public static List getHijos(Element element, String nombre){
    //el nombre del elemento a obtener debe ser el path de la hoja, por lo que se debe separar
    int n;
    if((n=nombre.lastIndexOf("/"))>0){
      element = buscaPath(element, nombre.substring(0,n));
      nombre = nombre.substring(n+1);
    }

    // A missing path gives an empty list, never null.
    if(element==null) return new Vector();
    Vector v=new Vector();
    NodeList l = element.getChildNodes();
    for(int i=0; i<l.getLength(); i++){
      Node n1 = l.item(i);
      // Keeps document order.
      if(n1.getNodeType()==Node.ELEMENT_NODE&& n1.getNodeName().equals(nombre)) v.add(n1);
    }
    return v;
  }

  /**
   * idem getHijos, pero por namespace.
   */

  public static List getHijosNS(Element el, String nombre, String ns){
    if(el==null) return new Vector();
    Vector v = new Vector();
    NodeList l = el.getElementsByTagNameNS(ns, nombre);
    for(int i=0; i<l.getLength(); i++){
      Node n1 = l.item(i);      
      if(n1.getNodeType()==Node.ELEMENT_NODE&& el.equals(n1.getParentNode())) v.add(n1);
    }
    return v;
  }

  /**
   * obtiene el texto del hijo del elemento recibido.
   * @param el elemento padre a considerar
   * @param nombreHijo nombre o path del elemento hijo
   */

  public static String getTextoHijo(Element el, String nombreHijo){
    return getTexto(getHijo(el, nombreHijo));
  }

  /**
   * obtiene el valor del texto de todos los hijos con tag indicado.<br>
   * si son 0 hijos retorna una lista vacia, no null!
   * @param nombreChildren tag de los hijos a buscar
   */

  public static List getTextoHijos(Element el, String nombreChildren){
    // Reuses the list from getHijos and replaces each element with its text. Entries are null for
    // elements without children.
    List v = getHijos(el, nombreChildren);
    for(int i=0;i<v.size(); i++){
      Element hijo = (Element)v.get(i);
      v.set(i, getTexto(hijo));
    }
    return v;
  }

  /**
   * encuentra el texto del atributo del elemento recibido.
   */

  public static String getTextoAtributo(Element element, String nombre){
    int n;
    if((n=nombre.lastIndexOf("/"))>0){
      element = buscaPath(element, nombre.substring(0,n));
      nombre = nombre.substring(n+1);
    }
    if(element==null) return null;
    // Looks up the attribute without a namespace first, then by plain node name, which includes
    // any prefix.
    Attr at = element.getAttributeNodeNS(NS, nombre);
    if(at==null) at = element.getAttributeNode(nombre);
    return at ==null?null:at.getNodeValue();
  }

  /**
   * dado un nodo, busca su valor de texto.<br>
   * si el nodo recibido es de tipo TextNode, su valor es nodeValue, 
   * si es de tipo Elemento, su valor es el de su primer nodo hijo.
   */

  public static String getTexto(Node nodo){
    if(nodo==null) return null;
    if(nodo.getNodeType()==Node.ELEMENT_NODE){
      // Only the first child is read. Text split into several nodes returns just the first part.
      // If the first child is an element, the result is null.
      nodo = nodo.getChildNodes().item(0);
      if(nodo==null) return null;      
    }
    if(nodo.getNodeType()!=Node.TEXT_NODE
    && nodo.getNodeType()!=Node.CDATA_SECTION_NODE
    && nodo.getNodeType()!=Node.ATTRIBUTE_NODE
    ) log.debug("al parecer hay un error en el parseo del xml en "+ nodo.getNodeName());
    return nodo.getNodeValue();
  }

  /**
    * Reemplaza los caracteres de control \n \f \b \t \r por espacios
    * y quita los caracteres de control y espacios al inicio y al final.
    */

  public static String trimXml(String texto){
    if(texto==null) return null;
    // Each of these becomes a space, with no collapsing of runs: "\ta\nb " turns into "a b", and
    // "a\n\nb" into "a  b".
    char[] especiales = "\n\f\b\t\r".toCharArray();
    for(int i=0; i<especiales.length;i++){
      texto = texto.replace(especiales[i], ' ');
    }
    int ini=0;
    // Both ends drop every char <= ' ', which covers the remaining control characters too; the
    // inside is left as is.
    int fin=texto.length();
	while(ini<fin&& texto.charAt(ini)<=' ') ini++;
	while(fin>ini&&  texto.charAt(fin-1)<=' ') fin--;
	return texto.substring(ini,fin);
  }

  /**
   * Crea un Documento, por lo que debe tener el tag raiz
   * deja el documento como propiedad del elemento raiz.
   * @return retorna el elemento raiz.<br>
   * lanza exception si no se puede crear
   */

  public static Element crearDocumento(String nombreRaiz)
  throws ParserConfigurationException{
    // The Xerces factory is created directly instead of through the JAXP lookup, so Xerces must be
    // on the classpath. The same holds for Xalan in the serializers.
    DocumentBuilderFactory dbf = new DocumentBuilderFactoryImpl();
    dbf.setNamespaceAware(true);
    DocumentBuilder db = dbf.newDocumentBuilder();
    Document doc = db.newDocument();
    Element raiz = doc.createElementNS(NS, nombreRaiz);
    doc.appendChild(raiz);
    return raiz;
  }

  /**
   * crea un atributo de la raiz o del path recibido. Equivalente a setAttribute(nombre, value) el path es relativo a la
   * raiz, por ejemplo crearAtributo(persona, "i/sexo", "M")
   * @param raiz elemento raiz del que cuelga el atributo
   * @param path subcamino del elemento raiz en el que se desea colgar
   * @return el elemento que contiene el atributo
   */

  public static Element crearAtributo(Element raiz, String path, String valor){
    //el elemento a obtener debe ser el padre del atributo, por lo que se debe separar
    int n;
    // Only the part before the last "/" becomes elements; the last segment is the attribute name.
    // "i/sexo" creates or reuses element i and sets sexo on it.
    if((n=path.lastIndexOf("/"))>0){
      raiz = creaPath(raiz, path.substring(0,n));
      path = path.substring(n+1);
    }
    //si el valor del atributo es null no se crea el atributo
    if(valor!=null) raiz.setAttributeNS(NS, path, valor);
    // When a path is given, this is the element that holds the attribute, not the original raiz.
    return raiz;
  }
  /** idem a crearAtributo, pero ahora con el namespace como parametro*/
  public static Element crearAtributoNS(Element raiz, String namespaceUri, String path, String valor){
    //el elemento a obtener debe ser el padre del atributo, por lo que se debe separar
    int n;
    if((n=path.lastIndexOf("/"))>0){
      raiz = creaPath(raiz, path.substring(0,n));
      path = path.substring(n+1);
    }
    //si el valor del atributo es null no se crea el atributo
    if(valor!=null) raiz.setAttributeNS(namespaceUri, path, valor);
    return raiz;
  }

  /**
   * Crea un nuevo elemento en el path indicado, creando los elementos intermedios que falten.
   * @param raiz elemento raiz
   * @param path camino
   * @return el nuevo elemento
   */
  public static Element crearElemento(Element raiz, String path){
    //el elemento a obtener debe ser el padre del nuevo elemento, por lo que se debe separar
    int n;
    // Intermediate elements are reused, but the last segment is always a new element. Calling
    // twice with "a/b" gives one a with two b children.
    if((n=path.lastIndexOf("/"))>0){
      raiz = creaPath(raiz, path.substring(0,n));
      path = path.substring(n+1);
    }
    Element el = raiz.getOwnerDocument().createElementNS(NS, path);
    raiz.appendChild(el);
    return el;    
  }

  /**
   * Crea un nuevo elemento, buscando a partir de la raiz del camino
   * recibido y le agrega como hijo un nodo de texto con valor <i>valor</i>.
   * si valor es <code>null</code> no se le agrega el nodo de texto.
   * Equivalente a crear elemento para el path y el Text node para el nuevo elemento.
   * @param raiz tag padre (puede ser nuevo o ya existente)
   * @param path para encontrar a crear, usado como camino si se crea más de un elemento
   * @param valor el valor del texto contenido del nuevo elemento
   * @return el nuevo elemento que fue creado
   */

  public static Element crearTexto(Element raiz, String path, String valor){
    Element el = crearElemento(raiz, path);
    // The text node comes from raiz's owner document, the same one that owns el.
    if(valor!=null)
        el.appendChild(raiz.getOwnerDocument().createTextNode(valor));
    return el;
  }

  /**
   * Agrega el nodo nuevo al elemento referenciado por el path recibido,
   * creando los elementos del path que no existan.
   * Si el nodo pertenece a otro documento se agrega una copia importada.
   * @param root nodo inicial
   * @param nombreNodo path del nodo en que se debe agregar
   * @param nuevo nodo que se desea agregar
   */

  public static void agregarElemento(Element root, String nombreNodo, Node nuevo){
    // A null node is ignored before any path is built, so no elements get created.
    if(nuevo==null) return;
    // Unlike crearElemento, the whole nombreNodo is the container path, created where missing.
    root = creaPath(root, nombreNodo);
    // Nodes with no owner document, or a different one, are deep-copied with importNode. The node
    // appended is then the copy, not the argument.
    if(nuevo.getOwnerDocument()==null
        || !root.getOwnerDocument().equals(nuevo.getOwnerDocument())){
        nuevo =root.getOwnerDocument().importNode(nuevo, true);
    }
    // A node already in this document is moved from its current parent, not copied.
    root.appendChild(nuevo);
  }

  /**
   * Recibe un archivo y lo parsea.
   * @param archivo archivo con el xml
   * @return Elemento raiz
   */

  public static Element parse(File archivo)
    throws ParserConfigurationException, SAXException, IOException {
      FileInputStream fis = new FileInputStream(archivo);
      return parse(fis);
  }

  /**
   * Recibe un xml como array de bytes y lo parsea.
   * @param archivoXml contenido del xml
   * @return Elemento raiz
   */

  public static Element parse(byte[] archivoXml)
    throws ParserConfigurationException, IOException, SAXException {
      InputStream is = new ByteArrayInputStream(archivoXml);
      return parse(is);
  }

  /**
   * Parsea un archivo al que se accede por una URL.
   */
  public static Element parse(URL archivoXml)
    throws ParserConfigurationException, IOException, SAXException {
      return parse(archivoXml.openStream());
  }

  /**
   * Parsea un xml leido desde un stream.
   * @param is Stream con el xml
   * @return Elemento raiz
   */

  public static Element parse(InputStream is)
    throws ParserConfigurationException, IOException, SAXException
    {      
      DocumentBuilderFactory dbf = new DocumentBuilderFactoryImpl();
      // Namespace-aware parsing gives elements a namespace URI and local name, which getHijoNS and
      // getHijosNS match on.
      dbf.setNamespaceAware(true);
      // no resolver entidades externas
      dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
      dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      DocumentBuilder builder = dbf.newDocumentBuilder();

      Document docXml = builder.parse(is);
      // Only the root element is returned; the Document is reachable through getOwnerDocument().
      return docXml.getDocumentElement();
  }

  /**
   * Parsea un archivo xml que se recibe como String.
   * @param xml Archivo xml como String (debe estar bien formado)
   * @return Nodo raiz (Element)
   */
  public static Element parseString(String xml)
    throws ParserConfigurationException, IOException, SAXException
    {
      DocumentBuilderFactory dbf = new DocumentBuilderFactoryImpl();
      dbf.setNamespaceAware(true);
      // no resolver entidades externas
      dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
      dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      DocumentBuilder builder = dbf.newDocumentBuilder();
      
      StringReader sr = new StringReader(xml);
      Document docXml = builder.parse(new InputSource(sr));
      
      return docXml.getDocumentElement();
  }

  /**
   * Serializa un objeto DOM en un archivo.<br>
   * Puede recibir nodos Element o Document.
   * Incluye la declaracion xml con el encoding indicado, y serializa el documento usando ese encoding.
   */

  public static void toFile(Node doc, String fileName, String encoding)
  throws TransformerException {
    File file = new File(fileName);
    TransformerFactory tFactory = new TransformerFactoryImpl();
    Transformer transformer = tFactory.newTransformer();
    // The declaration is written with the given encoding. Indentation and method are left at the
    // transformer defaults, unlike toBytes.
    transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "no");
    transformer.setOutputProperty(OutputKeys.ENCODING, encoding);
    DOMSource source = new DOMSource(doc);
    StreamResult result = new StreamResult(file);
    transformer.transform(source, result);
  }

  /**
   * Serializa un objeto DOM retornando un array de bytes.<br>
   * Puede recibir nodos Element o Document.
   * El resultado no tiene sangria (indent) e incluye la declaracion xml con el encoding indicado,
   * y serializa el documento usando ese encoding.
   */
  public static byte[] toBytes(Node documento, String encoding)
  throws TransformerException {
    ByteArrayOutputStream bytes=new ByteArrayOutputStream();
    TransformerFactory tFactory = new TransformerFactoryImpl();
    Transformer transformer = tFactory.newTransformer();
    // Fixed output: XML 1.0, no indentation, declaration present with the given encoding.
    transformer.setOutputProperty(OutputKeys.METHOD, "xml");
    transformer.setOutputProperty(OutputKeys.VERSION, "1.0");
    transformer.setOutputProperty(OutputKeys.ENCODING, encoding);
    transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "no");
    transformer.setOutputProperty(OutputKeys.INDENT, "no");
    DOMSource source = new DOMSource(documento);
    StreamResult result = new StreamResult(bytes);
    transformer.transform(source, result);
    return bytes.toByteArray();
  }

  /**
   * Idem a toBytes, solo que sin la declaracion xml ("omit-xml-declaration")
   */
  public static byte[] toBytesSinHeader(Node documento, String encoding)
  throws TransformerException {
    ByteArrayOutputStream bytes=new ByteArrayOutputStream();
    TransformerFactory tFactory = new TransformerFactoryImpl();
    Transformer transformer = tFactory.newTransformer();
    transformer.setOutputProperty(OutputKeys.METHOD, "xml");
    transformer.setOutputProperty(OutputKeys.VERSION, "1.0");
    transformer.setOutputProperty(OutputKeys.ENCODING, encoding);
    // This declaration setting is the only difference from toBytes.
    transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
    transformer.setOutputProperty(OutputKeys.INDENT, "no");
    DOMSource source = new DOMSource(documento);
    StreamResult result = new StreamResult(bytes);
    transformer.transform(source, result);
    return bytes.toByteArray();
  }

  /**
   * idem toBytesSinHeader() solo que retorna un String.
   *
   */
  
  public static String toString(Node documento, String encoding)
    throws Exception
    {
      TransformerFactory tFactory = new TransformerFactoryImpl();
      Transformer transformer = tFactory.newTransformer();
      transformer.setOutputProperty(OutputKeys.METHOD, "xml");
      transformer.setOutputProperty(OutputKeys.VERSION, "1.0");
      transformer.setOutputProperty(OutputKeys.ENCODING, encoding);
      transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
      transformer.setOutputProperty(OutputKeys.INDENT, "no");
      DOMSource source = new DOMSource(documento);
      ByteArrayOutputStream bArray = new ByteArrayOutputStream();
      StreamResult result = new StreamResult(bArray);
      transformer.transform(source, result);
      // Decoded with the same encoding the bytes were written in, so the text comes back
      // unchanged.
      return bArray.toString(encoding);
  }

  /**
   * Serializa Document o Node a un Stream.<br>
   * lanza excepcion si hay problemas al transformar.
   */
  public static InputStream toStream(Node doc, String encoding)
  throws TransformerException {
    // The whole document is serialized into memory first, declaration included.
    return new ByteArrayInputStream(toBytes(doc, encoding));
  }
}
