/*
 * Mapped superclass that gives subclassing entities an enabled flag plus three audit pairs: who
 * recorded, modified and disabled the row, and when. It has no table of its own; its columns are
 * added to each subclass's table. Account references load lazily, and a missing referenced row
 * reads as null.
 */
package framework.right.domain;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.MappedSuperclass;

import org.hibernate.annotations.NotFound;
import org.hibernate.annotations.NotFoundAction;

@MappedSuperclass
public class BaseDomain implements Serializable
{
    /**
     * The flag is a Boolean, so null stays distinct from false and callers must handle all three
     * states.
     */
    @Column(name="ENABLED")
    private Boolean enabled;

    /* 记录人 */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "RECORDER")
    @NotFound(action = NotFoundAction.IGNORE)
    private Account recorder;

    /* 记录时间 */
    @Column(name = "RECOR_DDATE")
    private Date    recordDate;

    /* 修改人 */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "MODIFIER")
    @NotFound(action = NotFoundAction.IGNORE)
    private Account modifier;

    /* 修改时间 */
    @Column(name = "MODIFY_DATE")
    private Date    modifyDate;

    /* 禁用人 */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "DISABLER")
    @NotFound(action = NotFoundAction.IGNORE)
    private Account disabler;

    /* 禁用时间 */
    @Column(name = "DISABLE_DATE")
    private Date    disableDate;

    /**
     * Returns the raw flag, which may be null; no default is applied here.
     */
    public Boolean getEnabled()
    {
        return enabled;
    }

    public void setEnabled(Boolean enabled)
    {
        this.enabled = enabled;
    }

    /**
     * Lazy reference: the Account's data is fetched only when first accessed.
     */
    public Account getRecorder()
    {
        return recorder;
    }

    public void setRecorder(Account recorder)
    {
        this.recorder = recorder;
    }

    public Date getRecordDate()
    {
        return recordDate;
    }

    public void setRecordDate(Date recordDate)
    {
        this.recordDate = recordDate;
    }

    public Account getModifier()
    {
        return modifier;
    }

    public void setModifier(Account modifier)
    {
        this.modifier = modifier;
    }

    public Date getModifyDate()
    {
        return modifyDate;
    }

    public void setModifyDate(Date modifyDate)
    {
        this.modifyDate = modifyDate;
    }

    public Account getDisabler()
    {
        return disabler;
    }

    public void setDisabler(Account disabler)
    {
        this.disabler = disabler;
    }

    public Date getDisableDate()
    {
        return disableDate;
    }

    public void setDisableDate(Date disableDate)
    {
        this.disableDate = disableDate;
    }
}
