/*
 * Wraps a ResourceBundle so menu text is looked up by key and each created menu item carries that
 * same key as its action command, which lets listeners act on the key whatever the translated text
 * is. A shortcut is looked up under the key plus "_SHORTCUT", and an absent entry gives an empty
 * string instead of an exception. setBundle replaces the bundle for all later lookups.
 */
import java.awt.MenuShortcut;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class MenuResources
{
   private String bundleName;
   private ResourceBundle bundle;

   private static final String SHORTCUT_SUFFIX = "_SHORTCUT";

   public MenuResources(String name)
   {
      bundle = ResourceBundle.getBundle(name);
      bundleName = name;
   }


   public TextMenuItem createTextItem(String key)
   {
      String text = getText(key);
      TextMenuItem item = new TextMenuItem(text);
      item.setActionCommand(key);
      return item;
   }


   public AppCheckBoxMenuItem createCheckBoxItem(String key)
   {
      String text = getText(key);
      AppCheckBoxMenuItem item = new AppCheckBoxMenuItem(text);
      item.setActionCommand(key);
      return item;
   }


   public TextMenuItem createShortcutItem(String key)
   {
      String text = getText(key);
      String shortText = getShortcut(key);
      MenuShortcut shortcut = null;
      // Only the first character is used, so "SAVE_SHORTCUT=Save" gives a shortcut on 'S'; an
      // empty or absent entry leaves the item with no shortcut.
      if (shortText.length() > 0)
      {
         shortcut = new MenuShortcut(shortText.charAt(0));
      }
      TextMenuItem item;
      if (shortcut != null)
      {
         item = new TextMenuItem(text, shortcut);
      } else
      {
         item = new TextMenuItem(text);
      }
      item.setActionCommand(key);
      return item;
   }


   /**
    * Unlike getShortcut, an absent key is not caught here and the exception reaches the caller.
    */
   public String getText(String key) throws MissingResourceException
   {
      return bundle.getString(key);
   }


   public String getShortcut(String key)
   {
      String result = "";
      try
      {
         result = bundle.getString(key + SHORTCUT_SUFFIX);
      } catch (MissingResourceException exception)
      {
         // ignore
      }
      return result;
   }


   public String getString(String key) throws MissingResourceException
   {
      return bundle.getString(key);
   }


   public void setBundle(String name)
   {
      // If getBundle throws, the exception propagates with bundle left null and bundleName empty.
      bundleName = "";
      bundle = null;
      bundle = ResourceBundle.getBundle(name);
      bundleName = name;
   }
}
