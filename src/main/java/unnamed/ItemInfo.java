/*
 * Holds a key, title, subtitle and path for one item, all set by the constructor.
 */
package unnamed;

public final class ItemInfo
{
  public String key ;
  public String title;
  public String path;
  public String subtitle;

  public ItemInfo(String key,  String title, String subtitle, String path)
  {
    this.title = title;
    this.subtitle = subtitle;
    this.key = key;
    this.path = path;
  }
}
