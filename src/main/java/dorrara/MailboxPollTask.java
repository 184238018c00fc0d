package dorrara;

public final class MailboxPollTask
  implements Action
{
  private Board mailbox;

  public MailboxPollTask(Board mi)
  {
    this.mailbox = mi;
  }

  public final void execute()
  {
    this.mailbox.poll();
  }
  private static int mapIndex(int i) {
    switch (i) {
    case 1: return 1;
    case 2: return 2;
    case 3: return 3;
    case 4: return 4;
    case 5: return 5;
    }return 0;
  }
}
