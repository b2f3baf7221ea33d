import java.io.PrintWriter;

/**
 * Prints every thread group and thread in the VM as an indented tree.
 */
public class ThreadDumper
{
   /**
    * Walk all the current thread groups and threads.
    */
   public static void walkAllThreads()
   {
      // Climbs to the root group so groups outside the current thread's branch are included.
      ThreadGroup root = Thread.currentThread().getThreadGroup();
      ThreadGroup parent = root.getParent();
      while (parent != null)
      {
         root = parent;
         parent = parent.getParent();
      }
      walkGroup(root);
   }


   /**
    * Walk a thread group and its active threads.
    */
   private static void walkGroup(ThreadGroup group)
   {
      if (group == null)
      {
         return;
      }

      /*
      Obtain a snapshot of active threads and subgroups.
      */
      int threads = group.activeCount();
      int groups = group.activeGroupCount();
      Thread[] threadList = new Thread[threads];
      ThreadGroup[] groupList = new ThreadGroup[groups];
      group.enumerate(threadList, false);
      group.enumerate(groupList, false);

      /*
      Recurse into subgroups.
      */
      for (int i = 0; i < groups; i++)
      {
         walkGroup(groupList[i]);
      }
   }


   /**
    * --------------------------------------------------
    * Printout methods.
    * --------------------------------------------------
    */
   public static void dump(PrintWriter log)
   {
      ThreadGroup root = Thread.currentThread().getThreadGroup();
      ThreadGroup parent = root.getParent();
      while (parent != null)
      {
         root = parent;
         parent = parent.getParent();
      }
      printGroup(log, root, "");
   }


   /**
    * Print the content of a thread group.
    */
   private static void printGroup(PrintWriter log, ThreadGroup group, String indent)
   {
      if (group == null)
      {
         return;
      }

      /*
      Access a snapshot of the active threads in this group and any
      subgroups.
      */
      int threads = group.activeCount();
      int groups = group.activeGroupCount();
      Thread[] threadList = new Thread[threads];
      ThreadGroup[] groupList = new ThreadGroup[groups];
      group.enumerate(threadList, false);
      group.enumerate(groupList, false);

      /*
      Document the group details.
      */
      log.println(indent + "Thread Group: "
                         + group.getName()
                         + "  Max Priority: "
                         + group.getMaxPriority()
                         + ((group.isDaemon()) ? " Daemon" : ""));

      /*
      Document each thread.
      */
      for (int i = 0; i < threads; i++)
      {
         // Indentation grows by four spaces per level: "" for the root, "    " for its threads and
         // subgroups, and so on.
         printThread(log, threadList[i], indent + "    ");
      }

      /*
      Recurse into the subgroups and document the elements there too.
      */
      for (int i = 0; i < groups; i++)
      {
         printGroup(log, groupList[i], indent + "    ");
      }
   }


   /**
    * Print the content of a thread.
    */
   private static void printThread(PrintWriter log, Thread thread, String indent)
   {
      // Unfilled array slots arrive here as null.
      if (thread == null)
      {
         return;
      }

      /*
      Document the thread details.
      */
      log.println(indent + "Thread: "
                         + thread.getName()
                         + "  Priority: "
                         + thread.getPriority()
                         + ((thread.isDaemon()) ? " Daemon" : "")
                         + ((thread.isAlive()) ? "" : " Not Alive"));
   }
}
