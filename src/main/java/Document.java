/*
 * Holds the state shared by a set of Tool views over one document: the modified flag, the file
 * path and name, and which view is current. Views are registered with addView, and each edit goes
 * through broadcast, which notifies the document and then every view. Saving runs saveTo, which
 * picks a target path, asks confirmSave, calls writeFile and only then records the path. Closing
 * runs checkClose before onClose, and action events are forwarded to the current view.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.Properties;
import java.util.Vector;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

public class Document implements ActionListener
 {
    protected boolean modified = false;
    /**
     * Holds Tool instances; their index order is the order they were added and the order in which
     * updates and broadcasts reach them.
     */
    protected Vector views = null;
    protected String fileName;
    protected String filePath;
    protected MainPanel app = null;
    /**
     * The only view that receives forwarded action events; it stays null until setCurrentView is
     * first called.
     */
    protected Tool currentView = null;
    protected boolean flag = false;

 //-------------------------------------------------------

 public Document( MainPanel app )

     { this.app = app;
      views = new Vector();
     }
//-------------------------------------------------------

 public void addView( Tool view )
  { views.add( view );
    // The view is added before init runs, so a view that broadcasts during init already receives
    // that event itself.
    view.init();
  }
//-------------------------------------------------------

 public boolean canClose()

     { return checkClose();
     }

//-------------------------------------------------------

 protected void onClose()

     {}

//-------------------------------------------------------

 protected boolean saveToFilePath()

    { return saveTo(filePath, true);
    }
//-------------------------------------------------------

 protected boolean confirmSave(String path, boolean setPath)

     { return true;
     }

//-------------------------------------------------------

 protected boolean saveTo(String path, boolean setPath)

     {
      // The path must be non-null. An empty path means save under the current name: with setPath
      // and a non-empty filePath the target becomes fileName plus the configured extension, for
      // example fileName "plan" and extension ".tjf" give "plan.tjf"; otherwise filePath itself is
      // used.
      String temp = path;

      if (temp.length()==0 )

        { temp = filePath;


          if ( setPath && temp.length() > 0 )

           { temp = fileName;
             // The owning panel must be a ProxiedApplication; any other MainPanel makes this cast
             // throw ClassCastException.
             ImageParameters settings = ((ProxiedApplication) app).getParameters();
             String extension = settings.getString("TJF_DOCUMENT_EXTENSION");

             if (extension.length() > 0)
                 { temp = temp+extension;

                 }
            }
          }

      if (!confirmSave(temp, setPath))
          return false;

      // The path is recorded only after a successful write, so a failed save leaves filePath
      // unchanged.
      if (!writeFile(temp) )
            return false;
      if (setPath)
      {
      setFilePath( temp );

      }
      return true;
    }

//-------------------------------------------------------

 public MainPanel getApp()
    { return app;
    }

//-------------------------------------------------------

 public int getViewCount()
   { return views.size();
   }

//-------------------------------------------------------

 public String getFilePath()
   {  return filePath;
	}

//-------------------------------------------------------

 public String getFileName()
   {  return fileName;
	}

//-------------------------------------------------------

 public Tool getView( int index )
    { return (Tool) views.elementAt( index );
    }

//-------------------------------------------------------

 public boolean isModified()
   { return modified;
   }

//-------------------------------------------------------

 protected void doClose()
    { onClose();
    }

//-------------------------------------------------------

 public void showViews()

   { for (int i=0; i<views.size(); i++)
        {  ((Tool) views.get(i)).begin();
        }
   }

//-------------------------------------------------------

 public void updateViews()

   { for (int i=0; i<getViewCount(); i++)
        { getView( i ).refresh();
        }
   }

//-------------------------------------------------------

 public void close()

    { if (!checkClose())
         return;
      // This is reached only when checkClose agrees, and the base checkClose always agrees.
      doClose();
    }

//-------------------------------------------------------

 public void onAttach()
    { showViews();
    }

//-------------------------------------------------------

 public void onDetach()
    {}

//-------------------------------------------------------

 public void onShow()
    {}

//-------------------------------------------------------

 public void onHide()
    {}

    //-------------------------------------------------------

 public void save()

     { saveToFilePath();
     }

//-------------------------------------------------------

 public void saveWithDefaultName()

     { saveTo("",true);
     }

//-------------------------------------------------------

 protected boolean open( String filePath )
   { onClose();
     // Opening discards the previous content through onClose and starts out unmodified.
     setModified( false );
     return true;
   }


//-------------------------------------------------------

 protected boolean writeFile( String filePath )

    {  setModified( false );
	     return true;
	   }

//-------------------------------------------------------

 public void onEvent( Tool view, Tagged event )
    {}

//-------------------------------------------------------

 public void removeView( Tool view )

    { view.dispose();
      // The view is disposed before it is removed, so it is still in the list while dispose runs.
      views.remove( view );
    }

//-------------------------------------------------------

 protected boolean checkClose()

   { return true;
   }

//-------------------------------------------------------

    public void sendMail(String host, String toName, String to, String subject,
                         String from, String message, String messageAlt, boolean debug)
                         throws MessagingException {
        // create some properties and get the default Session
        Properties props = new Properties();
        props.put("mail.smtp.host", host);

        // JavaMail creates the default session once and returns that same session on later calls,
        // so the host property takes effect only on the first call in the process.
        Session session = Session.getDefaultInstance(props, null);
        session.setDebug(debug);

        // create a message
        Message msg = new MimeMessage(session);
        msg.setFrom(new InternetAddress(from));
        InternetAddress[] address = {new InternetAddress(to)};
        msg.setRecipients(Message.RecipientType.TO, address);
        msg.setSubject(subject);
        msg.setSentDate(new Date());

        // create and fill the first message part
        MimeBodyPart mbp1 = new MimeBodyPart();
        mbp1.setText(message);

        // create and fill the second message part
        MimeBodyPart mbp2 = null;
        // With a null messageAlt the multipart holds just the one text part.
        if (messageAlt != null) {
            mbp2 = new MimeBodyPart();
			mbp2.setText(messageAlt, "us-ascii");
        }

        // create the Multipart and add its parts to it
        Multipart mp = new MimeMultipart();
        mp.addBodyPart(mbp1);
        if (mbp2 != null) {
            mp.addBodyPart(mbp2);
        }

        // add the Multipart to the message
        msg.setContent(mp);

        // send the message
        Transport.send(msg);
    }

 /**
  * The previous view is ended only when it differs from the new one, so choosing the same view
  * again calls begin a second time without end. The view must be non-null, since begin is called
  * on it.
  */
 public void setCurrentView( Tool view )

  { if (view!=currentView && currentView!=null)
        currentView.end();
    currentView = view;
    currentView.begin();
  }

  public void setModified(boolean modified)
  { this.modified = modified;
  }

  public void setFilePath( String filePath )
    { this.filePath = filePath;
    }

  public void setFileName( String fileName )
    { this.fileName = fileName;
    }

 public void broadcast( Tool sender, Tagged edit )

  { onEvent( sender, edit );
    // Every view, including the sender, gets the event after the document's own onEvent hook; each
    // view decides for itself whether to ignore events from its own sender.
    for ( int i=0; i<getViewCount(); i++)

     { getView(i).handleEvent( sender, edit );
     }
  }
//-----------------------------------------------------------

 public void actionPerformed( ActionEvent event )
    { if (currentView!=null)
       currentView.actionPerformed( event );
    }
}
