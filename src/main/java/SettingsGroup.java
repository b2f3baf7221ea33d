import java.util.Vector;

import javax.swing.border.AbstractBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.plaf.BorderUIResource;

/**
 * Container for a set of views associated with a single model.
 */
public class SettingsGroup extends SimplePanel
                           implements DocumentListener
{
	/**
	 * The user interface context.
	 */
	private Tool controller = null;
	/**
	 * Enclosing group, or null for the root.
	 */
	private SettingsGroup parentGroup = null;
	/**
	 * Name of the component.
	 */
	private String title = null;
	/**
	 * Subsidiary content of the group.
	 */
	private Vector children = null;
	/**
	 * Border style.
	 */
	private AbstractBorder border = null;

	/**
	 * Creates a group with the given controller, parent group and title.
	 *
	 * @param	controller		The view container.
	 * @param	parentGroup		The parent group for this group.
	 * @param	title			Name of the component.
	 */
	SettingsGroup ( Tool controller, SettingsGroup parentGroup, 
	                String title
	              ) {
		super ( );
		// STORE the parameters
		this.controller = controller;
		this.parentGroup = parentGroup;
		this.title         = title;
		// CREATE a container for children
		children = new Vector ( );
	}

	protected void applyBorder ( AbstractBorder border ) {
		// CREATE a titled border around the given border 
		// SET the title position to below the top
		// SET the border on the container
		if ( title != null ) {
			// Without a title, the given border is used as is. Otherwise it is wrapped with the
			// title placed below the top edge.
			TitledBorder titledBorder =
			  new BorderUIResource.TitledBorderUIResource (
			                                                border, title
			                                              );
			titledBorder.setTitlePosition ( TitledBorder.BELOW_TOP );
			setBorder ( titledBorder );
		}
		else {
			setBorder ( border );
		}
	}

	/**
	 * Adds a child component to the group and to the container.
	 */
	protected void addChild ( SettingsGroup model ) {
		// RECORD the child
		// ADD the child to the container
		track ( model, false );
		// The child is recorded before it is added. track alone records a child for refresh, apply
		// and load without displaying it.
		add ( model );
	}

	/**
	 * Saves a subsidiary component.
	 */
	protected void track ( SettingsGroup model, boolean addAsListener ) {
		// ADD the model to the list of children
		children.add ( model );
	}

	/**
	 * Gets the document of the root group's controller.
	 * @return	The document, or null if there is no controller.
	 */
	public Document getDocument ( ) {
		// CHECK for a controller
		// RETURN the document source if available
		if ( findController ( ) != null ) {
			// Each call walks up to the root again.
			return findController ( ).getWorkbench ( );
		}
		return null;
	}

	public MainPanel getContext ( ) {
		if ( getDocument ( ) != null ) {
			return getDocument ( ).getApp ( );
		}
		return null;
	}

	public String getTitle ( ) {
		return title;
	}

	/**
	 * @post	($post) getChildCount ( ) >= 0
	 */
	public int getChildCount ( ) {
		return children.size ( );
	}

	/**
	 * @pre	($pre) i >= 0 && i < getChildCount ( )
	 */
	public SettingsGroup getChild ( int i ) {
		// Every tracked child must be a SettingsGroup. Otherwise this cast fails, including inside
		// refresh, apply and load.
		return ( SettingsGroup ) children.get ( i );
	}

	/**
	 * Gets the user interface context.
	 */
	public Tool getController ( ) {
		return controller;
	}

	/**
	 * Gets the parent group.
	 */
	public SettingsGroup getParentGroup ( ) {
		return parentGroup;
	}

	public MenuResources getTranslator ( ) {
		// Unlike getContext, this has no null fallback. A document with a context must exist.
		return getDocument ( ).getApp ( ).getStringTable ( );
	}

	/**
	 * Finds the oldest parent.
	 * @postCondition	($post) return != null
	 */
	public SettingsGroup findRoot ( ) {
		// COPY the pointer
		// LOOP
		// CHECK for a parent group
		// SET the root group
		// LOOP endpoint
		SettingsGroup result = this;
		// The parent chain must end. With no parent, this group is its own root, so the result is
		// never null.
		SettingsGroup root   = this;
		for ( ;; ) {
			result = root.getParentGroup ( );
			if ( result != null ) {
				root = result;
			}
			else {
				break;
			}
		}
		return root;
	}

	/**
	 * Finds the controller of the root group.
	 */
	public Tool findController ( ) {
		// findRoot always returns a group. The result is the root's controller, which may be null.
		if ( findRoot ( ) != null ) {
			return findRoot ( ).getController ( );
		}
		return null;
	}

	public void refresh ( ) {
		// Children are visited recursively in the order they were added.
		for ( int i = 0; i < children.size ( ); i++ ) {
			getChild ( i ).refresh ( );
		}
	}

	public void apply ( ) {
		for ( int i = 0; i < children.size ( ); i++ ) {
			getChild ( i ).apply ( );
		}
	}

	public void load ( Tool source, Tagged event ) {
		for ( int i = 0; i < children.size ( ); i++ ) {
			getChild ( i ).load ( source, event );
		}
	}

	/**
	 * Builds the contents of the group. Subclasses override this hook; by default it builds each
	 * child.
	 */
	public void initialize ( ) {
		for ( int i = 0; i < children.size ( ); i++ ) {
			getChild ( i ).initialize ( );
		}
	}

	/**
	 * Subclasses override this hook. Insertions and removals call it; attribute changes do not.
	 */
	protected void onChange ( DocumentEvent event ) {
	}

	/**
	 * Sent when the document's attributes have changed.
	 */
	public void changedUpdate ( DocumentEvent e ) {
	}

	/**
	 * Sent after new text is inserted into the component.
	 */
	public void insertUpdate ( DocumentEvent e )
	{
		onChange ( e );
	}

	/**
	 * Called after text is removed from the document.
	 */
	public void removeUpdate ( DocumentEvent e )
	{
		onChange ( e );
	}

}
