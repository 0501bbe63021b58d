/*
 * Holds a server report for one investment: ticket, InvestId, a summary operation and a list of
 * operations. Gson reads these from the Summary, Ticket, InvestId and Operations keys. The report
 * is stored as an ORMLite row keyed by hashCode, with the summary saved as a linked row.
 */
package org.fendarel.libertex.domain.model.rest.entity.invest;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Collection;

@DatabaseTable
public class InvestOperationServerReport {

    @DatabaseField(id = true)
    private int hashCode;

    /**
     * Foreign column: the summary Operations row is inserted along with this row when its key is
     * unset, and is reloaded on each query.
     */
    @SerializedName("Summary")
    @DatabaseField(foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true)
    private Operations summary;

    @SerializedName("Ticket")
    @DatabaseField
    public String ticket;

    @SerializedName("InvestId")
    @DatabaseField
    public int InvestId;

    @SerializedName("Operations")
    private Collection<Operations> operations;


    /**
     * Has no SerializedName; starts false and is set through setIsCloseInvest.
     */
    @DatabaseField
    private boolean isCloseInvest = false;

    public void setOperations(Collection<Operations> operations) {
        this.operations = operations;
    }

    public void setSummary(Operations summary) {
        this.summary = summary;
    }

    public void setInvestId(int investId) {
        InvestId = investId;
    }

    public boolean isCloseInvest() {
        return isCloseInvest;
    }

    public void setIsCloseInvest(boolean isCloseInvest) {
        this.isCloseInvest = isCloseInvest;
    }

    public int getHashCode() {
        return hashCode;
    }

    public void setHashCode(int hashCode) {
        this.hashCode = hashCode;
    }

    public Collection<Operations> getOperations() {
        return operations;
    }

    public Operations getSummary() {
        return summary;
    }

    public String getTicket() {
        return ticket;
    }

    public int getInvestId() {
        return InvestId;
    }
}
