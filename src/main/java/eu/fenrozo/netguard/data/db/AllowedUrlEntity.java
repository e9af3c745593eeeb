/*
 * A value record holding an allowed URL with its id and time, with equality, hash and text form
 * built from all three fields.
 */
package eu.fenrozo.netguard.data.db;

import h.x.d.e_2;
import h.x.d.g_2;

public final class AllowedUrlEntity {
  
  private long id;
  
  private String url;
  
  private long time;
  
  public final long getId() {
    return id;
  }
  
  public final long getTime() {
    return time;
  }
  
  public final String getUrl() {
    return url;
  }
  
  public AllowedUrlEntity(long id, String url, long time) {
    super();
    g_2.d(url, "url");
    this.id = id;
    this.url = url;
    this.time = time;
  }
  
  // Default-argument constructor: bit 1 of mask defaults id, bit 4 defaults time
  public AllowedUrlEntity(long id, String url, long time, int mask, e_2 marker) {
    // For example, mask 5 sets both bits and yields AllowedUrlEntity(0, url, 0); the marker
    // argument is never read.
    this((mask & 1) != 0 ? 0L : id, url, (mask & 4) != 0 ? 0L : time);
  }
  
  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    } else if (!(other instanceof AllowedUrlEntity)) {
      return false;
    } else {
      AllowedUrlEntity entity = (AllowedUrlEntity) other;
      if (this.id != entity.id) {
        return false;
      } else if (!g_2.a(this.url, entity.url)) {
        return false;
      } else {
        if (this.time != entity.time) {
          return false;
        }
        
        return true;
      }
    }
  }
  
  @Override
  public int hashCode() {
    // Combines the fields with the factor 31, taking the same three fields that equals compares,
    // so equal entities hash alike.
    return (Long.hashCode(this.id) * 31 + this.url.hashCode()) * 31 + Long.hashCode(this.time);
  }
  
  @Override
  public String toString() {
    return "AllowedUrlEntity(id=" + this.id + ", url=" + this.url + ", time=" + this.time + ")";
  }
}
