package org.apache.solr.client.solrj;

import java.io.InputStream;
import java.io.Reader;

import org.apache.solr.common.util.NamedList;

/**
 * ResponseParser and its subclasses are responsible for transforming an
 * HTTP response into a {@link org.apache.solr.common.util.NamedList}
 */
public abstract class ResponseParser
{
  /** 
   * This method will take an InputStream and parse its results into a 
   * a {@link org.apache.solr.common.util.NamedList}
   *
   * @param encoding The character encoding of the InputStream
   */
  public abstract NamedList<Object> processResponse(InputStream body, String encoding);

  /** 
   * This method will take a Reader and parse its results into a 
   * a {@link org.apache.solr.common.util.NamedList}.  This should only be used when
   * the response format is character based.
   */
  public abstract NamedList<Object> processResponse(Reader reader);
  
  /** 
   * @return The <code>wt</code> parameter for the Solr Query
   */
  public abstract String getWriterType();
  
  /**
   * Fixed at 2.2 for every parser unless a subclass overrides it.
   */
  public String getVersion()
  {
    return "2.2";
  }
  
  /**
   * @return the Content-Type for the input stream or null if the Content-Type 
   * is not known.
   */
  public String getContentType() {
    // Null by default; subclasses that know their response's content type override this.
    return null;
  }
}
