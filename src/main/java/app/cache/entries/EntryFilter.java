/*
 * Tests descriptors, classes, file entries and items against optional exact-match criteria. Each
 * non-null filter field must equal the matching value of the candidate, and a null field accepts
 * anything, so a filter built with all nulls matches every input.
 */
package app.cache.entries;

import app.parse.ClassRef;
import app.parse.Descriptor;
import app.parse.FileEntry;
import app.parse.ItemInfo;

public final class EntryFilter {
  private String nameFilter;
  
  private String pathFilter;
  
  private String typeFilter;
  
  /**
   * Set only by the four-argument constructor and read only by the ItemInfo overload. The
   * three-argument constructor leaves it null, so ids are not checked.
   */
  private String idFilter;
  
  public EntryFilter(String name, String path, String type) {
    this.nameFilter = name;
    this.pathFilter = path;
    this.typeFilter = type;
  }
  
  public EntryFilter(String name, String path, String type, String id) {
    this(name, path, type);
    this.idFilter = id;
  }
  
  public boolean matches(Descriptor descriptor) {
    if (this.nameFilter != null && 
      !this.nameFilter.equals(descriptor.getName()))
      return false; 
    if (this.pathFilter != null && 
      !this.pathFilter.equals(descriptor.getPath(false)))
      return false; 
    // The type filter applies only here; the ClassRef, FileEntry and ItemInfo overloads ignore it.
    if (this.typeFilter != null && 
      !this.typeFilter.equals(descriptor.getSignature()))
      return false; 
    return true;
  }
  
  public boolean matches(ClassRef _class) {
    if (this.nameFilter != null && 
      !this.nameFilter.equals(_class.getName()))
      return false; 
    if (this.pathFilter != null && 
      !this.pathFilter.equals(_class.getPath(false)))
      return false; 
    return true;
  }
  
  public boolean matches(FileEntry file) {
    if (this.nameFilter != null && 
      !this.nameFilter.equals(file.getName()))
      return false; 
    if (this.pathFilter != null && 
      !this.pathFilter.equals(file.getPath(false)))
      return false; 
    return true;
  }
  
  public boolean matches(ItemInfo item) {
    if (this.idFilter != null && 
      !this.idFilter.equals(item.getId()))
      return false; 
    // Name and path are compared against the item's type rather than the item itself, so getType()
    // must not return null when either filter is set.
    if (this.nameFilter != null && 
      !this.nameFilter.equals(item.getType().getName()))
      return false; 
    if (this.pathFilter != null && 
      !this.pathFilter.equals(item.getType().getPath(false)))
      return false; 
    return true;
  }
}
