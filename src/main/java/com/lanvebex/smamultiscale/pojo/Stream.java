/*
 * Builds a stream descriptor with chained setters and renders it as SDv2(...) text through
 * toString. Instances come only from main or extended. Each setter overwrites one field and
 * returns the same object, so the last call for a field wins.
 */
package com.lanvebex.smamultiscale.pojo;

public final class Stream
{
  /**
   * Printed as the fifth field of every descriptor and used as main's starting watermark.
   */
  private static final int synchroStamp = 1;

  private String format;
  private String role;
  private String persistencyName;
  private int watermarkStamp;
  private String lateType;
  private String persistencyType;

  public static Stream main()
  {
    Stream stream = new Stream();
    stream.role = "";
    stream.persistencyName = "";
    stream.watermarkStamp = synchroStamp;
    return stream;
  }

  /**
   * Fields left unset stay null, which String.format prints as null, and watermarkStamp stays 0.
   */
  public static Stream extended()
  {
    Stream stream = new Stream();
    stream.role = "EXTENDED";
    return stream;
  }

  private Stream()
  {
  }

  public Stream documentImage()
  {
    lateType = "CATDocumentImage";
    return this;
  }

  public Stream fmu()
  {
    persistencyType = "fmu";
    return this;
  }

  public Stream format1()
  {
    format = "1";
    return this;
  }

  public String getFormat()
  {
    return format;
  }

  public String getPersistencyName()
  {
    return persistencyName;
  }

  public String getRole()
  {
    return role;
  }

  public Stream nonCatiaDocument()
  {
    lateType = "CATNonCATIADocument";
    return this;
  }

  public Stream png()
  {
    persistencyType = "png";
    return this;
  }

  public Stream setPersistencyName(String persistencyName)
  {
    this.persistencyName = persistencyName;
    return this;
  }

  public Stream smasim()
  {
    persistencyType = "smasim";
    return this;
  }

  @Override
  public String toString()
  {
    // For example, main().format1().nonCatiaDocument().xml().setPersistencyName("a.xml") gives
    // SDv2(1,'',CATNonCATIADocument,'1','1','xml','a.xml').
    return String.format("SDv2(%s,'%s',%s,'%d','%d','%s','%s')", format, role, lateType, watermarkStamp, synchroStamp, persistencyType,
        persistencyName);
  }

  public Stream waterMark2()
  {
    watermarkStamp = 2;
    return this;
  }

  public Stream waterMark3()
  {
    watermarkStamp = 3;
    return this;
  }

  public Stream xml()
  {
    persistencyType = "xml";
    return this;
  }

  public Stream waterMark4()
  {
    watermarkStamp = 4;
    return this;
  }
}
