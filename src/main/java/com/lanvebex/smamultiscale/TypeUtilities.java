/*
 * Resolves type names to the physical ids of matching system type references, and creates a
 * logical type for any name that has no match. get runs one query per name through coreAccess and
 * converts each hit's PLM identifier with plmidToPhysicalId. When a query returns no rows, get
 * calls create instead. create sets the created flag, which then stays true for the life of the
 * object.
 */
package com.lanvebex.smamultiscale;

import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicClassItf;
import com.lanvebex.vplm.data.PLMxJResultSet;
import com.lanvebex.vplm.modeler.template.IPLMReferenceTemplate;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;

import matrix.db.Context;

public class TypeUtilities extends CommonUtilities
{
  private static final String VPLMLogModelerDeclarations_TypeReference_sType = "RFLVPMSystemTypeReference";
  private static final String VPLMLogModelerDeclarations_LogicalTypePackage = "RFLVPMSystemType";

  public TypeUtilities(Context ctx) throws Exception
  {
    super(ctx);
  }

  private boolean created = false;

  public boolean created()
  {
    return created;
  }

  public Map<String, Set<String>> get(Set<String> names) throws Exception
  {
    Map<String, Set<String>> map = new HashMap<String, Set<String>>(names.size());
    // Subtypes are included, and for each name only the first block of up to 100 rows, starting at
    // row 0, is fetched.
    boolean haveSubTypes = true;
    int startIndex = 0;
    int blockSize = 100;
    for (String name : names)
    {
      // quotes are doubled so the name cannot end the literal early
      String select = "SELECT T0.V_Name FROM "
          + VPLMLogModelerDeclarations_LogicalTypePackage
          + "/"
          + VPLMLogModelerDeclarations_TypeReference_sType
          + " T0 WHERE T0.V_Name LIKE '" + name.replace("'", "''") + "';";
      PLMxJResultSet rs = coreAccess.searchRefOrRep(select, haveSubTypes, startIndex, blockSize);
      Set<String> entityPhysicalIds = new HashSet<String>(rs.getRowNumber());
      map.put(name, entityPhysicalIds);
      // An empty result still yields a one-element set: an unmatched name maps to just its newly
      // created id.
      if (0 == rs.getRowNumber())
      {
        entityPhysicalIds.add(create(name));
      }
      while (rs.next())
      {
        entityPhysicalIds.add(plmidToPhysicalId(rs.extractEntityFromRow().getPLMIdentifier()));
      }
    }
    return map;
  }

  private String create(String name) throws Exception
  {
    // The flag is set before creation, so it reads true even if creation then throws.
    created = true;
    IPLMDictionaryPublicClassItf type = dictionary.getClass(ctx, VPLMLogModelerDeclarations_TypeReference_sType);
    Hashtable attributes = (Hashtable) referenceAttributes(name, name);
    IPLMReferenceTemplate template = templateFactory.createVPLMReferenceTemplateFromType(type, brContext, attributes);

    return plmidToPhysicalId(logicalAuthoringServices.createLogicalType(template).getPLMIdentifier());
  }
}
