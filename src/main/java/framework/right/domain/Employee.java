/*
 * JPA entity for SECURITY_EMPLOYEE that adds a reporting hierarchy and three free-text profile
 * fields to AbstractEmployee. The hierarchy is a single self-reference: masterEmployee owns
 * PARENT_EMPLOYEE_ID, and childEmployeeSet is its inverse, mapped by that field. Only the child's
 * masterEmployee is written to the database, so to link two employees, set the master on the
 * child; adding to a set alone stores nothing.
 */
package framework.right.domain;

import framework.right.domain.base.AbstractEmployee;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;
import org.hibernate.annotations.NotFound;
import org.hibernate.annotations.NotFoundAction;

@Entity
@Table(name = "SECURITY_EMPLOYEE")
public class Employee extends AbstractEmployee implements Serializable
{

    private static final long serialVersionUID = -483511682214026609L;

    /**
     * 上级领导
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "PARENT_EMPLOYEE_ID")
    @NotFound(action = NotFoundAction.IGNORE)
    @Fetch(FetchMode.JOIN)
    private Employee masterEmployee;

    /**
     * 下属合集
     */
    @OneToMany(cascade = { CascadeType.MERGE }, mappedBy = "masterEmployee")
    @NotFound(action = NotFoundAction.IGNORE)
    @Fetch(FetchMode.JOIN)
    private Set<Employee> childEmployeeSet = new HashSet<Employee>();

    /**
     * 岗位工作经验
     */
    @Column(name = "job_Experience")
    @NotFound(action = NotFoundAction.IGNORE)
    private String jobExperience;

    /**
     * 技术专长
     */
    @Column(name = "tech_Speciality")
    @NotFound(action = NotFoundAction.IGNORE)
    private String techSpeciality;

    /**
     * 工作
     */
    @Column(name = "job")
    @NotFound(action = NotFoundAction.IGNORE)
    private String job;

    /**
     * No-argument constructor that JPA needs to instantiate loaded rows.
     */
    public Employee()
    {
        super();
    }

    /**
     * Convenience constructor that fills only the inherited id and name; the child set still
     * starts empty.
     */
    public Employee(String id, String name)
    {
        this.setId(id);
        this.setName(name);
    }

    public Employee getMasterEmployee()
    {
        return masterEmployee;
    }

    /**
     * This is the side that persists the parent link.
     */
    public void setMasterEmployee(Employee masterEmployee)
    {
        this.masterEmployee = masterEmployee;
    }

    /**
     * Starts as an empty HashSet; merges cascade from this employee to its subordinates.
     */
    public Set<Employee> getChildEmployeeSet()
    {
        return childEmployeeSet;
    }

    /**
     * Passing null here makes getChildEmployeeSet return null.
     */
    public void setChildEmployeeSet(Set<Employee> childEmployeeSet)
    {
        this.childEmployeeSet = childEmployeeSet;
    }

    /**
     * 获取岗位工作经验
     *
     * @return jobExperience 岗位工作经验
     */
    public String getJobExperience()
    {
        return jobExperience;
    }

    /**
     * 设置岗位工作经验
     *
     * @param jobExperience 岗位工作经验
     */
    public void setJobExperience(String jobExperience)
    {
        this.jobExperience = jobExperience;
    }

    /**
     * 获取技术专长
     *
     * @return techSpeciality 技术专长
     */
    public String getTechSpeciality()
    {
        return techSpeciality;
    }

    /**
     * 设置技术专长
     *
     * @param techSpeciality 技术专长
     */
    public void setTechSpeciality(String techSpeciality)
    {
        this.techSpeciality = techSpeciality;
    }

    /**
     * 获取工作
     *
     * @return job 工作
     */
    public String getJob()
    {
        return job;
    }

    /**
     * 设置工作
     *
     * @param job 工作
     */
    public void setJob(String job)
    {
        this.job = job;
    }

}
