/*
 * Command-line tool that connects to a manager through SaniqManagerAdapter, waits for a
 * ManagementGroup callback, and prints the JSON that getJSON builds for a REST-style request path.
 * getJSON splits the path into a plural resource and optional ids, maps the resource to a model
 * class, and collects the matching objects from the group. It also parses the fields query into a
 * property list per type. For Nsm requests it fills the requested fields by contacting each node
 * through HydraAdapter. It then serializes with Jackson, using a modifier that filters properties
 * and writes references to already-seen model types as name and id only.
 */
package com.hp.lhn;

import com.hp.lhn.core.ManagementGroupRecipient;
import com.hp.lhn.core.SaniqManagerAdapter;
import com.hp.lhn.core.messages.StatusMessage;
import com.hp.lhn.core.model.Alarm;
import com.hp.lhn.core.model.Cluster;
import com.hp.lhn.core.model.IscsiConnection;
import com.hp.lhn.core.model.ManagementGroup;
import com.hp.lhn.core.model.ModelObject;
import com.hp.lhn.core.model.Nsm;
import com.hp.lhn.core.model.Schedule;
import com.hp.lhn.core.model.ScheduledVolumes;
import com.hp.lhn.core.model.Server;
import com.hp.lhn.core.model.Site;
import com.hp.lhn.core.model.VolumeServerAssociation;
import com.hp.lhn.core.model.VolumeStack;
import com.hp.lhn.hydra.HydraAdapter;
import com.hp.lhn.hydra.request.BootControllerRequest;
import com.hp.lhn.hydra.request.DisksRequest;
import com.hp.lhn.hydra.request.FirmwareVersionsRequest;
import com.hp.lhn.hydra.request.ILORequest;
import com.hp.lhn.hydra.request.MgContainedNsmLogin;
import com.hp.lhn.hydra.request.NicListRequest;

import java.io.IOException;
import java.io.Serializable;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.codehaus.jackson.JsonGenerator;
import org.codehaus.jackson.JsonProcessingException;
import org.codehaus.jackson.annotate.JsonAutoDetect;
import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonMethod;
import org.codehaus.jackson.map.JsonSerializer;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;
import org.codehaus.jackson.map.SerializerFactory;
import org.codehaus.jackson.map.SerializerProvider;
import org.codehaus.jackson.map.introspect.BasicBeanDescription;
import org.codehaus.jackson.map.ser.BeanPropertyWriter;
import org.codehaus.jackson.map.ser.BeanSerializerFactory;
import org.codehaus.jackson.map.ser.BeanSerializerModifier;
import org.codehaus.jackson.type.JavaType;

public class DenaliMockData {

	/**
	 * Only a scheme and host, so java.net.URL can parse the request path and query. This value
	 * never appears in the output.
	 */
	private static final String DUMMY_PROTOCOL_HOST = "http://localhost";
	/*
	 * a valid URL path must split into at least 3 segments
	 * examples: 
	 * 	"/svmc/managementgroup"
	 *  "svmc/managementgroup"
	 *  "/svmc/nsms/1,2,3"
	 *  "svmc/volumes/Dev_Smart_Data"
	 */
	private static final int URL_PATH_SEGMENTS_MIN_LENGHT = 3; 
	/**
	 * These index the segments left after the leading empty segment is dropped: 0 is the
	 * namespace, 1 the plural resource and 2 the ids.
	 */
	private static final int PLURAL_RESOURCE_PATH_SEGMENT_POSITION = 1;
	private static final int PLURAL_RESOURCE_NAME_IDS_PATH_SEGMENT_POSITION = 2;
	/**
	 * Splits on commas that are not inside brackets. name,disks[serial,status],id gives name,
	 * disks[serial,status] and id, because the comma inside the brackets is followed by text and a
	 * closing bracket with no opening bracket in between.
	 */
	private static final String REGEX_FIELDS = ",(?![^\\[]+[\\]]+)";
	/**
	 * Matches a whole field written as name[sub,fields].
	 */
	private static final String REGEX_COMPLEX_SUB_FIELD_PATTERN = ".+\\[.+\\]";
	/**
	 * Splitting on either bracket turns disks[serial,status] into disks and serial,status.
	 * String.split drops the empty piece after the closing bracket, which leaves exactly two
	 * parts.
	 */
	private static final String REGEX_COMPLEX_SUB_FIELD = "\\[|\\]";
	
	/**
	 * Maps the plural name in the path, and the name before a bracket in the fields query, to a
	 * model class. Both managementGroup and managementgroups map to ManagementGroup.
	 */
	private static Map<String, Class<? extends Serializable>> resourcePluralToType = new HashMap<String, Class<? extends Serializable>>();
	static {
		resourcePluralToType.put("volumes", VolumeStack.class);
		resourcePluralToType.put("clusters", Cluster.class);
		resourcePluralToType.put("sites", Site.class);
		resourcePluralToType.put("servers", Server.class);
		resourcePluralToType.put("alarms", Alarm.class);
		
		resourcePluralToType.put("managementGroup", ManagementGroup.class);
		resourcePluralToType.put("nsms", Nsm.class);
		resourcePluralToType.put("managementgroups", ManagementGroup.class);
		
		resourcePluralToType.put("volumeServerAssociations", VolumeServerAssociation.class);
		resourcePluralToType.put("iscsiConnections", IscsiConnection.class);
		
		resourcePluralToType.put("disks", Nsm.Disk.class);
		resourcePluralToType.put("backplanes", Nsm.Backplane.class);
		resourcePluralToType.put("fans", Nsm.Fan.class);
		resourcePluralToType.put("temperatures", Nsm.Temperature.class);
		resourcePluralToType.put("voltages", Nsm.Voltage.class);
		resourcePluralToType.put("batteries", Nsm.Battery.class);
		resourcePluralToType.put("controllers", Nsm.Controller.class);
		
		resourcePluralToType.put("schedules", Schedule.class);
		resourcePluralToType.put("scheduledVolumes", ScheduledVolumes.class);
	}

	
	/**
	 * Expects the manager address, username, password and request URI. The same username and
	 * password are passed to getJSON as the fallback login for nodes.
	 */
	public static void main(String[] args) {
		if (args.length < 4) {
			System.out.println("usage: com.hp.lhn.core.DenaliMockData <manager ip address> <username> <password> <request URI>");
			return;
		}
		SaniqManagerAdapter adapter = null;
		try {
			final String uri = args[3];
			final String username = args[1];
			final String password = args[2];
			// The recipient keeps the latest status message, so a message that arrives before the
			// group is still attached once the group comes.
			adapter = new SaniqManagerAdapter(args[0], args[1], args[2], new ManagementGroupRecipient() {
				private StatusMessage statusMessage = null;
				private ManagementGroup mg = null;
				@Override
				public void newManagementGroupAvailable(ManagementGroup mg) {
					this.mg = mg;
					if (mg != null) {
						mg.setStatusMessage(statusMessage);
						String json = "";
						try {
							json = getJSON(mg, username, password, uri);
						} catch (Exception e) {
							e.printStackTrace();
						}
						System.out.println(json);
					} else {
						System.out.println("<-----   Null Management Group");
					}
				}
				@Override
				public void newStatusMessageAvailable(StatusMessage statusMessage) {
					this.statusMessage = statusMessage;
					if (mg != null) {
						mg.setStatusMessage(statusMessage);
					}
				}
				
			});
			// Gives the adapter 15 seconds to deliver callbacks. The JSON is printed from the
			// callback, not from here.
			Thread.sleep(15000);
			// GET /{namespace}/{plural resource} - multiple instances of resource
			// GET /{namespace}/{plural resource}/{id} - single instance by id
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			try {
				if (adapter != null) {
					adapter.close();
				}
			} catch (IOException iox) {
				iox.printStackTrace();
			}
			// Runs on every path and ends the JVM, together with any threads the adapter left
			// running.
			System.exit(0);
		}
	}
	
	/*
	 * How does request come in? Interesting question.
	 * Really what information do we actually need?
	 * how do you know if you want json object to be returned or array of
	 * json objects?
	 * can it be one or the other, but not both?
	 * 
	 * needs to mimic get http request
	 * 
	 * also need to take note of the fields query parameter
	 */
	static String getJSON(ManagementGroup mg, final String username, final String password, String uri) throws Exception {
		// A uri without a leading slash gets one, so svmc/nsms and /svmc/nsms parse the same way.
		String url = DUMMY_PROTOCOL_HOST;
		if (!uri.startsWith("/")) {
			url += "/";
		}
		url += uri;
		URL urlObj = new URL(url);
		String path = urlObj.getPath();
		
		// Example: /svmc/nsms/1,2 splits into four pieces: the empty string, svmc, nsms and 1,2. A
		// path of just /svmc gives two pieces and is rejected.
		String[] tempSegments = path.split("/"); 
		
		if(tempSegments.length < URL_PATH_SEGMENTS_MIN_LENGHT) {
			throw new MalformedURLException("Expected a URL path of the form: /{namespace}/{plural resource}");
		}
		
		// segments[0] : namespace
		// segments[1] : plural resource
		// segments[2] : comma separated list of names or ids of the resource
		
		/*
		 * tempSegments[0] is the empty string in front of the leading "/",
		 * so it is dropped
		 */
		String[] segments = new String[tempSegments.length - 1];
		System.arraycopy(tempSegments, 1, segments, 0, tempSegments.length - 1); 
		
		String pluralResource = segments[PLURAL_RESOURCE_PATH_SEGMENT_POSITION]; 
		
		List<String> resourceNameIds = null;
		// With no ids segment, resourceNameIds stays null and is passed to getModelObjects as
		// null.
		if (segments.length > PLURAL_RESOURCE_NAME_IDS_PATH_SEGMENT_POSITION) {
			// IDs for resources were specified in the request
			resourceNameIds = Arrays.asList(segments[PLURAL_RESOURCE_NAME_IDS_PATH_SEGMENT_POSITION].split(","));
		}
		List<Serializable> collection = new ArrayList<Serializable>();
		Class<? extends Serializable> returnType = resourcePluralToType.get(pluralResource);
		
		if (returnType != null) {
			// Nsm requests need a fields query because that field list decides which values
			// setNsmPropsFromHydra fetches.
			if (returnType == Nsm.class) {
				String qString = urlObj.getQuery();
				if(qString == null || qString.length() == 0)
					throw new RuntimeException("Unable to process request for plural resource type of: " + pluralResource
							+ ". Nsm request must be made with fields query parameter. e.g 10.0.101.242 admin admin /svmc/nsms?fields=name,id");
			}
			// A ManagementGroup request returns the group itself as the only result, and ids are
			// not applied to it.
			if (returnType == ManagementGroup.class) {
				collection.add(mg);
			} else {
				List<? extends Serializable> members = mg.getModelObjects(returnType, resourceNameIds);
				
				if (members != null) {
					collection.addAll(members);
				}
			}
		} else {
			throw new RuntimeException("Unable to process request for plural resource type of: " + pluralResource);
		}
		try {
			// An empty result returns an empty JSON array before the query is parsed or any node
			// is contacted.
			if(collection.size() <= 0)
				return "[]";
 
			String qString = urlObj.getQuery();
			Map<Class<? extends Serializable>, List<String>> objectPropsMap = new HashMap<Class<? extends Serializable>, List<String>>();
			if(qString != null && qString.length() > 0) {
				// Only the text after the first '=' is used, and the parameter name is not
				// checked. For fields=name,disks[serial,status] the value is
				// name,disks[serial,status].
				String filtervalue = qString.split("=")[1];
				String[] objectProperties = filtervalue.split(REGEX_FIELDS);
				List<String> objProps = new ArrayList<String>();
				for(String prop : objectProperties) {
					// A bracketed field limits the properties of a nested type. For example,
					// disks[serial,status] maps Nsm.Disk to serial and status, and disks itself is
					// still kept as a field of the top-level type.
					if(prop.matches(REGEX_COMPLEX_SUB_FIELD_PATTERN)) {
						String innerObjectProperties[] =  prop.split(REGEX_COMPLEX_SUB_FIELD);
						if(innerObjectProperties.length !=  2) {
							throw new MalformedURLException("URL path is invalid for " + prop + ".");
						}
						String ComplexFieldName = innerObjectProperties[0];
						String ComplexFieldProperties = innerObjectProperties[1];
						List<String> propFields = Arrays.asList(ComplexFieldProperties.split(","));
						Class<? extends Serializable> modelObject = resourcePluralToType.get(ComplexFieldName);
						if(modelObject == null) {
							throw new UnsupportedOperationException("Could not find type for plural resource " + ComplexFieldName + ".");
						}
						objectPropsMap.put(modelObject, propFields);
						objProps.add(ComplexFieldName);
					}else {
						objProps.add(prop);
					}
				}
				// The top-level list is stored under the requested type. In the example above, Nsm
				// maps to name and disks.
				objectPropsMap.put(resourcePluralToType.get(pluralResource), objProps);
			}
			// The node lookups run before serialization so the filled fields appear in the JSON.
			// nsmFieldNames is the top-level list stored above; it is not null here because Nsm
			// requests must have a query.
			if(returnType == Nsm.class && objectPropsMap != null) {	
				List<String> nsmFieldNames = objectPropsMap.get(returnType);	
				for(Serializable modelobj : collection) {
					setNsmPropsFromHydra((Nsm)modelobj, nsmFieldNames, username, password);
				}
			}
			
			ObjectMapper mapper = new ObjectMapper();
			// These filters must be specified for match default filters to
			// include private fields in serialization strategy.
			mapper.setVisibility(JsonMethod.FIELD, JsonAutoDetect.Visibility.ANY)
					.setVisibility(JsonMethod.GETTER, JsonAutoDetect.Visibility.NONE)
					.setVisibility(JsonMethod.IS_GETTER, JsonAutoDetect.Visibility.NONE)
					.setVisibility(JsonMethod.SETTER, JsonAutoDetect.Visibility.NONE)
					.setVisibility(JsonMethod.CREATOR, JsonAutoDetect.Visibility.NONE);

			// A mix-in applies the ignore annotation to ManagementGroup without changing that
			// class.
			mapper.getSerializationConfig().addMixInAnnotations(ManagementGroup.class, MixInManagementGroup.class);

			// Each call builds a new mapper and modifier, so the set of traversed types starts
			// empty for every request.
			SerializerFactory serializerFactory = BeanSerializerFactory.instance
					.withSerializerModifier(new CustomBeanSerializerModifier(objectPropsMap));
			mapper.setSerializerFactory(serializerFactory);
	
			// write JSON to a String
			return mapper.writeValueAsString(collection);
		} catch (Exception x) {
			throw x;
		}
	}
	
	/**
	 * For each requested field that is still empty on the node, fetches the value from the node
	 * over a HydraAdapter connection. Names with no case are ignored. The node's own credentials
	 * are used when both are set; otherwise the ones given on the command line are used.
	 */
	private static void setNsmPropsFromHydra(Nsm nsm, List<String> nsmFieldNames, String username, String password) throws IOException {
		HydraAdapter ha = null;
		try {
			// create a new hydra connection object
			String ipAddress = nsm.getIpAddress();
			InetSocketAddress address = new InetSocketAddress(ipAddress, 13845);
	
			ha = new HydraAdapter(address);
			// create a new properties file http login variables
			Properties p = new Properties();
			String uName = nsm.getUserName();
			String pWord = nsm.getPassword();
			if(uName != null && pWord != null) {
				p.put("userName", uName);
				p.put("password", pWord);
			} else {
				p.put("userName", username);
				p.put("password", password);			
			}
			MgContainedNsmLogin login = new MgContainedNsmLogin(ha, p);
			// The login request is sent before any field request.
			login.invocationRequest();
			
			// set NSM fields
			for(String hydraProp : nsmFieldNames) {
                switch(hydraProp) {
                    case "model":
                        String model = nsm.getModel();
                        if(model == null || model.length() == 0) {
                            HydraAdapter.HydraStringResultInvocation hsri = ha.Modelname;
                            hsri.invocationRequest();
                            nsm.setModel(hsri.getResult());
                        }
                        break;
                    case "version":
                        String version = nsm.getVersion();
                        if(version == null || version.length() == 0) {
                            HydraAdapter.HydraStringResultInvocation hsri = ha.SoftwareVersion;
                            hsri.invocationRequest();
                            nsm.setVersion(hsri.getResult());
                        }
                        break;
                    case "serialNumber":
                        String serialNumber = nsm.getSerialNumber();
                        if(serialNumber == null || serialNumber.length() == 0) {
                            HydraAdapter.HydraStringResultInvocation hsri = ha.SerialNumber;
                            hsri.invocationRequest();
                            nsm.setSerialNumber(hsri.getResult());
                        }
                        break;
                    case "firmwareVersions":
                        List<String> firmwareVersions = nsm.getFirmwareVersions();
                        if(firmwareVersions == null || firmwareVersions.size() == 0) {
	                        FirmwareVersionsRequest firmwareVersionsRequest = new FirmwareVersionsRequest(ha);
	                        firmwareVersionsRequest.invocationRequest();
	                        firmwareVersions  = firmwareVersionsRequest.getResult();
	                        for(String firmwareVersion : firmwareVersions){
		                   		nsm.addFirmwareVersions(firmwareVersion);
	                        }
                        }
                        break;
                    case "disks":
                    	List<Nsm.Disk> disks = nsm.getDisks();
                    	if(disks == null || disks.size() == 0) {
	                    	DisksRequest disksRequest = new DisksRequest(ha);
	                        disksRequest.invocationRequest();
	                        disks = disksRequest.getResult();
	                        for(Nsm.Disk d : disks){
		                   		nsm.addDisk(d);
	                        }
                    	}
                        break;
                    case "bootController":
                    	Nsm.BootController bootController = nsm.getBootController();
                    	if(bootController == null) {
	                        BootControllerRequest bootControllerRequest = new BootControllerRequest(ha);
	                        bootControllerRequest.invocationRequest();
	                        nsm.setBootController(bootControllerRequest.getResult());
                    	}
                        break;
                    case "bios":
                    	String bios = nsm.getBIOS();
                        if(bios == null || bios.length() == 0) {
                            HydraAdapter.HydraStringResultInvocation hsri = ha.Bios;
                            hsri.invocationRequest();
                            nsm.setBIOS(hsri.getResult());
                        }
                        break;
                    case "nics":
                    	List<Nsm.Nic> nics = nsm.getNics();
                    	if(nics == null || nics.size() == 0) {  
	                    	NicListRequest nicsRequest = new NicListRequest(ha);
	                        nicsRequest.invocationRequest();
	                        nics = nicsRequest.getResult();
	                        for(Nsm.Nic nic : nics){
		                   		nsm.addNic(nic);
	                        }
                    	}
                        break;
                    case "ilo":
                    	Nsm.ILO ilo = nsm.getILO();
                    	if (ilo == null) {
	                        ILORequest iloRequest = new ILORequest(ha);
	                        iloRequest.invocationRequest();
	                        ilo = iloRequest.getResult();
	                        nsm.setILO(ilo);
                    	}
                        break;
                    case "fibreChannelFirmware":
                    	String fibreChannelFirmware = nsm.getFibreChannelFirmware();
                    	if(fibreChannelFirmware == null || fibreChannelFirmware.length() == 0) {
                            HydraAdapter.HydraStringResultInvocation hsri = ha.FibreChannelFirmwareVersion;
                            hsri.invocationRequest();
                            System.out.println("NSM FibreChannelFirmwareVersion -->" + hsri.getResult());
                            nsm.setFibreChannelFirmware(hsri.getResult());
                        }
                        break;
                    case "appliedPatches":
                    	List<String> appliedPatches = nsm.getAppiledPatches();
                    	if(appliedPatches == null || appliedPatches.size() == 0) {
	                        HydraAdapter.HydraStringResultInvocation patches = ha.Patches;
	                        patches.invocationRequest();
	                        String appPatches = patches.getResult();
	                        // A null or blank patch result leaves the list unset. Otherwise the
	                        // trimmed text is split on comma-space, so "P1, P2" becomes two
	                        // entries.
	                        if(appPatches != null && !appPatches.trim().isEmpty()){
	                        	nsm.setAppiledPatches(patches.getResult().trim().split(", "));
	                        }                        
                    	}                       
                        break;
                    default:
                        // (a) We cannot get the field from Hydra.
                        // (b) Unknown field
                        break;
                }
            }
		} finally {
			// Closing in finally means the adapter is closed even when the login or a field
			// request throws.
			if(ha != null) {
				ha.close();
			}
		}				
	}

	
	private static abstract class MixInManagementGroup {
		@JsonIgnore
		abstract int getManagementGroup();
	}

	/**
	 * Jackson calls this while building the serializer for each bean class. It records every class
	 * it sees and trims that class's properties to the requested names.
	 */
	private static class CustomBeanSerializerModifier extends BeanSerializerModifier {

		/**
		 * This set grows as Jackson builds serializers, so which references get shortened depends
		 * on the order in which classes are visited.
		 */
		private Set<Class<? extends Serializable>> traversedObjects = new HashSet<Class<? extends Serializable>>();
		private Map<Class<? extends Serializable>, List<String>> objectPropsMap;

		
		public CustomBeanSerializerModifier( Map<Class<? extends Serializable>, List<String>> objectPropsMap)  {
			this.objectPropsMap = objectPropsMap;
		}
		
		
		@Override
		public List<BeanPropertyWriter> changeProperties(SerializationConfig config, BasicBeanDescription beanDesc,
				List<BeanPropertyWriter> beanProperties) {
			assert beanDesc != null;
			assert beanProperties != null;

			@SuppressWarnings("unchecked")
			Class<Serializable> obj = (Class<Serializable>) beanDesc.getBeanClass();
			traversedObjects.add(obj);
			
			List<String> fieldNamesToSerialize = null; 
			if (objectPropsMap != null) {
				 fieldNamesToSerialize = objectPropsMap.get(obj);
			}		

			List<BeanPropertyWriter> beanPropertiesToReturn = getPropertiesToWrite(beanProperties, fieldNamesToSerialize);
			
			// If no property matches the requested names, for example fields=foo, the full
			// property list is kept instead of an empty object.
			return beanPropertiesToReturn.size() > 0 ? beanPropertiesToReturn : beanProperties;
		}

		private List<BeanPropertyWriter> getPropertiesToWrite(List<BeanPropertyWriter> beanProperties, List<String> fieldNamesToSerialize) {

			List<BeanPropertyWriter> props = new ArrayList<BeanPropertyWriter>();
			for (BeanPropertyWriter beanPropertyWriter : beanProperties) {
				JavaType propType = beanPropertyWriter.getType();
				Class<?> fieldReferenceType = null;

				// For arrays and collections the element type is checked; for other types, the
				// declared property type.
				if (propType.isArrayType() || propType.isCollectionLikeType()) {
					fieldReferenceType = propType.getContentType().getRawClass();
				} else if (propType.isConcrete() || propType.isAbstract() || propType.isInterface()) {
					fieldReferenceType = beanPropertyWriter.getPropertyType();
				}

				// A property that refers to a ModelObject type already visited is written as just
				// name and id, not as a full nested object. The contains check runs first, so a
				// null type never reaches isAssignableFrom.
				if (traversedObjects.contains(fieldReferenceType) && ModelObject.class.isAssignableFrom(fieldReferenceType) ) {
					beanPropertyWriter = beanPropertyWriter.withSerializer(new CustomJsonSerializer());
				}
				if(isRequestedField(fieldNamesToSerialize, beanPropertyWriter.getName())) {
					props.add(beanPropertyWriter);
				}
			}

			return props;
		}
		
		private boolean isRequestedField(List<String> fieldNamesToSerialize, String fieldName) {
			// A type with no entry in the map, or an empty list, keeps all of its properties.
			if( fieldNamesToSerialize == null || fieldNamesToSerialize.size() == 0)
				return true;
			else 
				return fieldNamesToSerialize.contains(fieldName);
		}

	}

	/**
	 * Writes a ModelObject as an object holding only its name and id, and writes any other value
	 * as an empty object.
	 */
	private static class CustomJsonSerializer extends JsonSerializer<Object> {

		@Override
		public void serialize(Object value, JsonGenerator jgen, SerializerProvider provider)
				throws IOException, JsonProcessingException {
			if (value instanceof ModelObject) {
				jgen.writeStartObject();
				jgen.writeObjectField("name", ((ModelObject) value).getName());
				jgen.writeObjectField("id", ((ModelObject) value).getId());				
				jgen.writeEndObject();
			} else {
				// write an empty json object
				jgen.writeStartObject();
				jgen.writeEndObject();
			}
		}
	}
}
