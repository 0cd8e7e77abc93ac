/*
 * Downloads an XML ad configuration from a URL and turns it into an XMLConf through SAX callbacks.
 * parse() opens the connection and hands the stream to a SAX parser with this object as the
 * handler. startElement and endElement then run in document order and share the class fields as
 * scratch state. Site-wide flags start from defaults and are overwritten by siteConfig attributes,
 * and adFormatDef elements fill afdList. Section, adFormat and zone elements build Section,
 * AdFormat and Zone objects, and each zone is linked to the adFormatDef whose id matches its
 * enclosing adFormat. The XMLConf is assembled only when the DASConfig element closes, and
 * getXMLConf returns it afterwards.
 */
package com.taptap.superwrapper.parser;

import com.taptap.superwrapper.configuration.AdFormat;
import com.taptap.superwrapper.configuration.AdFormatDef;
import com.taptap.superwrapper.configuration.FlurryConf;
import com.taptap.superwrapper.configuration.Section;
import com.taptap.superwrapper.configuration.XMLConf;
import com.taptap.superwrapper.configuration.Zone;

import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Iterator;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * This class gets a XML using a Java Http connection and parse it,
 * SCAN THERE(not only) FOR THE DASCONFIG
 */
public class XMLParser extends DefaultHandler
{
    //VARIABLES PARA LA CONFIGURACION DEL DASCONFID XML
    private String analyticsId;
    /**
     * analyticsId and appKey are read only from the analyticsPlatform element and go straight into
     * flurryConf.
     */
    private String appKey;
    /**
     * Scratch values for the element being parsed. adFormatDef and zone elements share many of
     * them, so each of those branches first resets its own set to null before reading attributes.
     */
    private String autoCloseDelay;
    private String showCloseButtonDelay;
    private String maxCallsPerSession;
    private String maxShowsPerSession;
    private String frecuency;
    private String layautIndex;
    private String minWidth;
    private String minHeight;
    private String adFormatTypeId;
    private String adFormatTypePriority;
    private String initCount;
    private String animationShowLength;
    private String animationHideLength;
    private String animatedEntryFlag;
    private String animationTypeIn;
    private String animationTypeOut;
    private String isHorizontal;
    private String initialXPosition;
    private String initialYPosition;
    private String finalXPosition;
    private String finalYPosition;
    private String showBannerAfter;
    /**
     * Site-wide values start from these defaults and keep them unless a siteConfig element carries
     * the matching attribute; for example, a document without testModeFlag leaves "0".
     */
    private String showAdsFlag = "1";
    private String testModeFlag = "0";
    private String debugModeFlag = "0";
    private String geolocationFlag = "1";
    private String animationFlag = "1";
    private String logModeFlag = "0";
    private String bannersTestModeFlag = "0";
    private String updateTimeInterval = "0";
    private String autoShowModeFlag = "1";
    private String videoAppName = "videoAppName";
    /**
     * Holds the id of an adFormatDef while that element is read, and later the id of the enclosing
     * adFormat; the zone end handler matches definitions on this second value.
     */
    private String adFormatId;
    /**
     * The ad server ids are taken from each zone element without a prior reset, and each read
     * replaces the previous value with the attribute or null.
     */
    private String idAdServer;
    private String adServerZoneId;
    private String adServerSiteId;
    private String sectionKey;
    private String maxKBytesCache = "10000";
    
    //PARA SABER SI ESTOY DENTRO DE UN CAMPO O NO(FLAGS)
    private boolean dasConfig;
    /**
     * Nesting flags. adFormatDef is read only inside adFormatsDef, section only inside sections,
     * adFormat only inside section and zone only inside adFormat, so same-named elements elsewhere
     * are ignored.
     */
    private boolean section;
    private boolean zone;
    private boolean sections;
    private boolean adFormat;
    private boolean adFormatsDef;
    
    //Lista para la recogida total de datos
    private ArrayList<AdFormatDef> afdList;
    /**
     * afl collects one section's AdFormats and is replaced at each section start. sl collects
     * Sections and afdList the definitions, and each list is created when its wrapper element
     * opens.
     */
    private ArrayList<AdFormat> afl;
    private ArrayList<Section> sl;
    
    /**
     * The Zone built at the last zone end tag. It is reset to null when an adFormat opens, so it
     * never carries over into the next adFormat.
     */
    private Zone zona;
    
    //Variables para el XML + el hashCode formado con la URL
    private XMLConf xmlConf;
    /**
     * Hex form of the URL string's hashCode: "a" hashes to 97 and gives "61", while a negative
     * hash such as -1 gives "ffffffff".
     */
    private String hashCode;
    
    private InputStream urlInputStream;
    private FlurryConf flurryConf;
    /**
     * Receives character data found between tags; parse() replaces it after each successful run.
     */
    private StringBuilder text;
    
    private String urlString;
    
    //Contructor vacio
    public XMLParser(){
    	
    	// No URL is set here, so urlString and hashCode stay null and parse() has nothing to open.
    	this.text = new StringBuilder();
    }
    
    //Constructor con la URL del XML
    public XMLParser(String url){
    	
    	this.urlString = url;
    	this.hashCode = Integer.toHexString(urlString.hashCode());
    	
        this.text = new StringBuilder(); 
    }
    
    //get exclusivo de la Clase, retorna el hashCode formado con la URL de la que se extrajo la información
    public String getHashCode(){
    	// Null when the no-argument constructor was used.
    	return this.hashCode;
    }
    
    //Get del XMLConf
    //NOTE: Hay que asegurarse de que no es NULL!!!!
    public XMLConf getXMLConf(){
    	// Stays null until endElement sees DASConfig, so it is null before parse(), after a failed
    	// parse, or for a document that has no DASConfig element.
    	return this.xmlConf;
    }
    
    /**
     * Opens the URL, parses the whole document synchronously with this handler, and closes the
     * stream whether or not parsing succeeds; the callbacks fill the fields and xmlConf.
     * Exceptions from the connection and SAXExceptions thrown by the callbacks propagate to the
     * caller.
     */
    public void parse() throws ParserConfigurationException, SAXException, IOException, SocketTimeoutException {
		this.urlInputStream = null;
		URL url;
		URLConnection URLc;

		url = new URL(this.urlString);
		URLc = url.openConnection();
		// Bounds only the connect phase at 3750 ms. No read timeout is set here, so this value
		// does not cut off a slow response.
		URLc.setConnectTimeout(3750);
		
		// Opened before the try block, so a failure here leaves no stream to close.
		urlInputStream = URLc.getInputStream();
		try {
   	
	   	InputSource src = new InputSource(this.urlInputStream);
	   	// Tells the parser to decode the byte stream as UTF-8.
	   	src.setEncoding("utf-8");
	   
	   	SAXParserFactory spf = SAXParserFactory.newInstance();
	   	if (spf != null) {
			//No resolver entidades externas del XML descargado
			try {
				spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
				spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (Exception e) {
				//El parser no soporta estas opciones
			}
			// If either feature is rejected, parsing goes ahead with the factory defaults.
			SAXParser sp = spf.newSAXParser();
			// Blocks until the end of the document; each element fires startElement and endElement
			// on this object in document order.
			sp.parse(src, this);
	   	}
		} finally {
			urlInputStream.close();
		}
		
		// Runs only after a successful parse, and drops the text gathered from this document.
		this.text = null;
		this.text = new StringBuilder();
    }
    

    public void characters(char []ch, int start, int length) throws SAXException
    {
    	// text may be null between runs, so it is recreated before appending.
    	if (text == null) {
            this.text = new StringBuilder();
    	}
    	this.text.append(ch, start, length);
    }

    
    public void startElement(String uri, String localName, String name, 
                             Attributes attributes) throws SAXException {
	

    	//ARMADO DE LA CONFIGURACION (DASConfig.xml)
    	//Cargar la parte de los valores de configuracion genaral
    	if (name.equalsIgnoreCase("siteConfig")){
    		// Unlike the other element names, siteConfig is matched ignoring case. Each attribute
    		// that is present replaces its default, and absent ones keep the current value.
    		if(attributes.getValue("showAdsFlag") != null) this.showAdsFlag = attributes.getValue("showAdsFlag");   		
    		if(attributes.getValue("testModeFlag") != null) this.testModeFlag = attributes.getValue("testModeFlag");
    		if(attributes.getValue("debugModeFlag") != null) this.debugModeFlag = attributes.getValue("debugModeFlag");
    		if(attributes.getValue("geolocationFlag") != null) this.geolocationFlag = attributes.getValue("geolocationFlag");
    		if(attributes.getValue("logModeFlag") != null) this.logModeFlag = attributes.getValue("logModeFlag");
    		if(attributes.getValue("bannersTestModeFlag") != null) this.bannersTestModeFlag = attributes.getValue("bannersTestModeFlag");
    		if(attributes.getValue("updateTimeInterval") != null) this.updateTimeInterval = attributes.getValue("updateTimeInterval");
    		if(attributes.getValue("autoShowModeFlag") != null) this.autoShowModeFlag = attributes.getValue("autoShowModeFlag");
    		if(attributes.getValue("videoAppName") != null) this.videoAppName = attributes.getValue("videoAppName");
    		if(attributes.getValue("animationFlag") != null) this.animationFlag = attributes.getValue("animationFlag");
    		if(attributes.getValue("maxKBytesCache") != null) this.maxKBytesCache = attributes.getValue("maxKBytesCache");
    	}
    	
    	//Obtener datos referentes a Flurry
    	if (name.equals("analyticsPlatform")){

    		// A missing attribute yields null from getValue, and that null is passed into
    		// FlurryConf as is; a second analyticsPlatform element replaces the first.
    		this.analyticsId = attributes.getValue("analyticsId");
			this.appKey = attributes.getValue("appKey");
			this.flurryConf = new FlurryConf(this.analyticsId, this.appKey);
    	}
    		
    	//Construir la lista de adFormatDef
		if (name.equals("adFormatsDef")) {
			this.adFormatsDef = true;
			// A new list is created for each adFormatsDef element, so a second such element
			// discards the definitions gathered before it.
			this.afdList = new ArrayList<AdFormatDef>();
		}
		
		//Obtener los datos de un adFormatDef
		if (name.equals("adFormatDef") && this.adFormatsDef) {
			
			//Valores NULL para inicializar ciertos valores que tienen valor por defecto
			this.maxCallsPerSession = null; 
			// Clears values left by the previous adFormatDef or zone, so an absent attribute
			// reaches AdFormatDef as null rather than a stale value.
			this.maxShowsPerSession = null; 
			this.frecuency = null; 
			this.layautIndex = null; 
	    	this.autoCloseDelay = null;
	    	this.showCloseButtonDelay = null;
	    	this.minWidth = null;
	    	this.minHeight = null;
	    	this.adFormatTypePriority = null;
	    	this.initCount = null;
	    	this.animationShowLength = null;
	    	this.animationHideLength = null;
	    	this.animatedEntryFlag = null;
	    	this.animationTypeIn = null;
	    	this.animationTypeOut = null;
	    	this.isHorizontal = null;
	    	this.initialXPosition = null;
	    	this.initialYPosition = null;
	    	this.finalXPosition = null;
	    	this.finalYPosition = null;
	    	this.showBannerAfter = null;
			
			//Parte obligatoria
			this.adFormatId = null;
			// adFormatId and adFormatTypeId are required, and either one missing aborts the whole
			// parse with a SAXException. adFormatTypeId needs no reset because it is always
			// overwritten.
			if(attributes.getValue("adFormatId") == null) throw new SAXException("ERROR in the DaSCondfigXML. No adFormatId found!");
				this.adFormatId = attributes.getValue("adFormatId");

			//Parte obligatoria
			if(attributes.getValue("adFormatTypeId") == null) throw new SAXException("ERROR in the DaSCondfigXML. No adFormatTypeId found!");
				this.adFormatTypeId = attributes.getValue("adFormatTypeId");
			
			//Lo siguientes valores no son imprescindibles pero si tienen un valor por defecto
			if(attributes.getValue("maxCallsPerSession") != null) this.maxCallsPerSession = attributes.getValue("maxCallsPerSession");
			if(attributes.getValue("maxShowsPerSession") != null) this.maxShowsPerSession = attributes.getValue("maxShowsPerSession");
			if(attributes.getValue("frecuency") != null) this.frecuency = attributes.getValue("frecuency");
			if(attributes.getValue("animationShowLength") != null) this.animationShowLength = attributes.getValue("animationShowLength");
			if(attributes.getValue("animationHideLength") != null) this.animationHideLength = attributes.getValue("animationHideLength");
			if(attributes.getValue("animatedEntryFlag") != null) this.animatedEntryFlag = attributes.getValue("animatedEntryFlag");
			if(attributes.getValue("animationTypeIn") != null) this.animationTypeIn = attributes.getValue("animationTypeIn");
			if(attributes.getValue("animationTypeOut") != null) this.animationTypeOut = attributes.getValue("animationTypeOut");
			if(attributes.getValue("isHorizontal") != null) this.isHorizontal = attributes.getValue("isHorizontal");
			if(attributes.getValue("layoutIndex") != null) this.layautIndex = attributes.getValue("layoutIndex");
			if(attributes.getValue("initialXPosition") != null) this.initialXPosition = attributes.getValue("initialXPosition");
			if(attributes.getValue("initialYPosition") != null) this.initialYPosition = attributes.getValue("initialYPosition");
			if(attributes.getValue("finalXPosition") != null) this.finalXPosition = attributes.getValue("finalXPosition");
			if(attributes.getValue("finalYPosition") != null) this.finalYPosition = attributes.getValue("finalYPosition");
			if(attributes.getValue("minWidth") != null) this.minWidth = attributes.getValue("minWidth");
			if(attributes.getValue("minHeight") != null) this.minHeight = attributes.getValue("minHeight");
			if(attributes.getValue("showCloseButtonDelay") != null) this.showCloseButtonDelay = attributes.getValue("showCloseButtonDelay");
			if(attributes.getValue("autoCloseDelay") != null) this.autoCloseDelay = attributes.getValue("autoCloseDelay");
			if(attributes.getValue("initCount") != null) this.initCount = attributes.getValue("initCount");
			if(attributes.getValue("showBannerAfter") != null) this.showBannerAfter = attributes.getValue("showBannerAfter");
	    	if(attributes.getValue("adFormatTypePriority") != null) this.adFormatTypePriority = attributes.getValue("adFormatTypePriority");
	    	
	    	//El valor "adFormatTypePriorityOverride" si se encontrara machacaría al "adFormatTypePriority"
	    	if(attributes.getValue("adFormatTypePriorityOverride") != null) this.adFormatTypePriority = attributes.getValue("adFormatTypePriorityOverride");
	    	

	    	//Recoger los datos del AdFormatDef e incluirlos en el List de la configuración total
	    	this.afdList.add(new AdFormatDef(this.adFormatId, this.adFormatTypeId, this.maxCallsPerSession, this.maxShowsPerSession, 
	    									 this.frecuency, this.layautIndex, this.minWidth, this.minHeight, this.autoCloseDelay, this.adFormatTypePriority, 
	    									 this.showCloseButtonDelay, this.initCount, this.animationShowLength, this.animationHideLength, this.animatedEntryFlag,
	    									 this.animationTypeIn, this.animationTypeOut, this.isHorizontal, this.initialXPosition, this.initialYPosition, this.finalXPosition,
	    									 this.finalYPosition, this.showBannerAfter ));
	    									 
		}
		
		
		//Construir la lista de secciones
		if (name.equals("sections")) {
			this.sections = true;
			// Sections are collected only after this element opens; sl stays null for a document
			// without sections.
			this.sl = new ArrayList<Section>();
		}
		//Obtener los datos de la sección
		if (name.equals("section") && this.sections) {
			this.section = true;
			// sectionKey may be null; a fresh afl gives each section its own AdFormat list.
			this.sectionKey = attributes.getValue("sectionKey");
			this.afl = new ArrayList<AdFormat>();
		}

		//Obtener los datos del AdFOrmat a crear 
		if (name.equals("adFormat") && this.section) {
			this.adFormat = true;
			// Cleared so that an adFormat with no zone yields a null zone rather than the previous
			// adFormat's zone.
			this.zona = null;
			// Replaces any adFormatId left from adFormatDef parsing; the zone end handler looks up
			// the definition by this value.
			this.adFormatId = attributes.getValue("adFormatId");
		}
		 
		
		//Crear el objeto zona con datos de configuración para cada zone
		if (name.equals("zone") && this.adFormat) {
			// Only a zone nested inside an adFormat is read. Its attributes become the overrides
			// passed to Zone when the element closes.
			this.zone = true;
			
			//Reiniciar los atributos que pueden que no aparezcan en algún tag del XML para no escribir los anteriores (null)
	    	this.adFormatTypePriority = null;
	    	this.animationShowLength = null;
	    	this.animationHideLength = null;
	    	this.animatedEntryFlag = null;
	    	this.animationTypeIn = null;
	    	this.animationTypeOut = null;
	    	this.isHorizontal = null;
			this.layautIndex = null;
			this.autoCloseDelay = null;
			this.showCloseButtonDelay = null;
			this.initialXPosition = null;
			this.initialYPosition = null;
			this.finalXPosition = null;
			this.finalYPosition = null;
			this.minHeight = null;
			this.minWidth = null;
	    	
	    	
			//Recoger todos los datos deseados del zone del XML
			if(attributes.getValue("adFormatTypePriority") != null) this.adFormatTypePriority = attributes.getValue("adFormatTypePriority");
			if(attributes.getValue("animationShowLength") != null) this.animationShowLength = attributes.getValue("animationShowLength");
			if(attributes.getValue("animationHideLength") != null) this.animationHideLength = attributes.getValue("animationHideLength");
			if(attributes.getValue("animatedEntryFlag") != null) this.animatedEntryFlag = attributes.getValue("animatedEntryFlag");
			if(attributes.getValue("animationTypeIn") != null) this.animationTypeIn = attributes.getValue("animationTypeIn");
			if(attributes.getValue("animationTypeOut") != null) this.animationTypeOut = attributes.getValue("animationTypeOut");
			if(attributes.getValue("isHorizontal") != null) this.isHorizontal = attributes.getValue("isHorizontal");
			if(attributes.getValue("layoutIndex") != null) this.layautIndex = attributes.getValue("layoutIndex");
			if(attributes.getValue("autoCloseDelay") != null) this.autoCloseDelay = attributes.getValue("autoCloseDelay");
			if(attributes.getValue("showCloseButtonDelay") != null) this.showCloseButtonDelay = attributes.getValue("showCloseButtonDelay");
			if(attributes.getValue("initialXPosition") != null) this.initialXPosition = attributes.getValue("initialXPosition");
			if(attributes.getValue("initialYPosition") != null) this.initialYPosition = attributes.getValue("initialYPosition");
			if(attributes.getValue("finalXPosition") != null) this.finalXPosition = attributes.getValue("finalXPosition");
			if(attributes.getValue("finalYPosition") != null) this.finalYPosition = attributes.getValue("finalYPosition");
			if(attributes.getValue("minWidth") != null) this.minWidth = attributes.getValue("minWidth");
			if(attributes.getValue("minHeight") != null) this.minHeight = attributes.getValue("minHeight");
						
				//Datos no obligatorios
				try{
					//OBTENCIÓN DE LA INFORMACIÓN BASICA DEL AD SERVER
					this.idAdServer = attributes.getValue("idAdServer");
					// getValue returns null for an absent attribute, so a zone without these ids
					// stores null for them.
					this.adServerZoneId = attributes.getValue("adServerZoneId");
					this.adServerSiteId = attributes.getValue("adServerSiteId");
				} catch (Exception e) {
					throw new SAXException("Fatal ERROR. A important attribute configuration in a ZONE no exist. idAdServer adServerZoneId or adServerSiteId dont found in the XML.");
				}
		
		}
    }

    
    public void endElement(String uri, String localName, String name) throws SAXException {

		//Ya sale de DASConfig
		if (name.equals("DASConfig")) {
			// Builds the final configuration from whatever the fields hold at this point; afdList,
			// sl or flurryConf stay null if their elements never appeared.
			this.dasConfig = false;
			//Construir el objeto XMLConf (total)
			this.xmlConf = new XMLConf(this.showAdsFlag, this.testModeFlag, this.debugModeFlag, this.geolocationFlag, this.logModeFlag, this.bannersTestModeFlag, 
										this.updateTimeInterval, this.autoShowModeFlag, this.videoAppName, this.maxKBytesCache, this.animationFlag, this.flurryConf, this.afdList, sl);
		}
		
		//Ya sale de AdFormatsDef
		if (name.equals("adFormatsDef")) {
			this.adFormatsDef = false;
		}

	
		//Ya sale de Sections
		if (name.equals("sections")) {
			this.sections = false;
		}
	
		//Ya sale de Seción
		if (name.equals("section")) {
			this.section = false;
			// Adds the section together with the AdFormats gathered since its start tag.
			this.sl.add(new Section(this.sectionKey, this.afl));
		}
	
		//Ya sale de AdFormat
		if (name.equals("adFormat") && this.section) {
			this.adFormat = false;
			// This takes the zona left by the last zone closed inside this adFormat. An adFormat
			// with no zone of its own gets null.
			this.afl.add(new AdFormat(this.adFormatId, this.zona));
		}

		
		//Ya sale de Zone
		if (name.equals("zone") && this.adFormat) {
			this.zone = false;
			// Searches the definitions in order for the one whose id equals the enclosing
			// adFormat's id. The loop stops at the first match, so with duplicate ids the earliest
			// definition wins. adFormatsDef must come before sections so that afdList is already
			// filled.
			Iterator<AdFormatDef> it = this.afdList.iterator();
			AdFormatDef adFormatDefAux = null;
			
			boolean flag = false;
			while(!flag&&it.hasNext()){
				AdFormatDef aux = it.next();
				// adFormatId is parsed on each comparison, so "12" matches a definition with id
				// 12, while a non-numeric value throws NumberFormatException.
				if(aux.getAdFormatId() == Integer.valueOf(this.adFormatId).intValue()){
					adFormatDefAux = aux;
					flag = true;
				}
			}
			
			//avisar de problema en el XML
			if(adFormatDefAux == null) throw new SAXException("There are a problem in the DesConfXML. A ZONE has a wrong AdFormatDed.");
			
			// Combines the matched definition with this zone's overrides; only the zone attributes
			// present in the element are non-null.
			this.zona = new Zone(adFormatDefAux, this.idAdServer, this.adServerZoneId, this.adServerSiteId, 
								 this.adFormatTypePriority, this.animationShowLength, this.animationHideLength, this.animatedEntryFlag,
								 this.animationTypeIn, this.animationTypeOut, this.isHorizontal, this.layautIndex, 
								 this.showCloseButtonDelay, this.autoCloseDelay, this.initialXPosition, this.initialYPosition, this.finalXPosition, 
								 this.finalYPosition, this.minWidth, this.minHeight);
		
		}
		
    }
}
