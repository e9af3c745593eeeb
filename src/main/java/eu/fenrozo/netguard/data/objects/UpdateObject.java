package eu.fenrozo.netguard.data.objects;

/**
 * The result of LUtils.checkForUpdate: the remote app version, the status (102 update, 103 none)
 * and the update message.
 */
public class UpdateObject {

    private long version;
    private int status;
    private String updateMessage;

    public void setVersion(long version) {
        this.version = version;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUpdateMessage(String updateMessage) {
        this.updateMessage = updateMessage;
    }
}
