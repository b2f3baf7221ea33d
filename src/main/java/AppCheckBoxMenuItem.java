/*
 * Thin JCheckBoxMenuItem subclass; both constructors forward the label and optional selected state
 * unchanged.
 */
import javax.swing.JCheckBoxMenuItem;

public class AppCheckBoxMenuItem extends JCheckBoxMenuItem
{
  AppCheckBoxMenuItem(String l_name)
  {
    super(l_name);
  }
  
  AppCheckBoxMenuItem(String l_name, boolean l_selected)
  {
    super(l_name, l_selected);
  }
}
