/*
 * Hibernate interceptor that keeps row-level dataOwner tags in step with the logged-in user. On
 * flush, preFlush stamps each IPermissionEntity with permission tokens from the user view when
 * RightConstants.IS_AUTO_DATAOWNER is set. For each statement, onPrepareStatement passes the SQL
 * through realFilter, which turns the `<alias>.dataOwner #` placeholder into 1=1 for admins or a
 * missing user view, or into OR'd LIKE tests over those same tokens, the recorder id and an org
 * layer order. Both paths share the same exec-over-view deduplication and class-name shortening of
 * the bizType lists.
 */
package framework.right.interceptor;

import framework.common.tools.ext.ListUtils;
import framework.right.domain.Role;
import framework.right.domain.base.IPermissionEntity;
import framework.right.utils.AccountHelper;
import framework.right.utils.IUserView;
import framework.right.utils.RightConstants;
import framework.right.vo.LayerResourceGrantVO;
import framework.right.vo.RoleVO;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.persistence.Table;

import org.apache.commons.lang.StringUtils;
import org.hibernate.EmptyInterceptor;

public class LayerResourceIntercepter extends EmptyInterceptor {

	private static final long serialVersionUID = 8173175170035451612L;
	
	private String filter(String sql)
	{
		return realFilter(sql);
	}

	//补数据
	public static Object installDataOwner4LayerResource(Object entity,IUserView userView){
				// Returns null without changes when the user view has no bizType map; otherwise
				// returns the entity, with dataOwner rewritten only when the user has a recorder
				// and the current value is empty or already holds that recorder's exec token.
				if((entity instanceof IPermissionEntity)&&userView!=null){
					String serr="";
					Map<Class, List<String>> bizType=userView.getBizType();
					if(bizType==null)
						return null;
					// Copied into a new Vector so the removals below do not alter the list held by
					// the user view.
					List<String> presx=bizType.get(entity.getClass());
					Vector<String> pres=new Vector<String>();
					if(presx!=null&&presx.size()>0){
						pres.addAll(presx);
					}
					if(pres!=null&&pres.size()>0){
						// Drops a view token whenever its exec twin exists: ["p:view","p:exec"]
						// ends as ["p:exec"], with i and j stepped back after each removal.
						for(int i=0;i<pres.size();i++){
							if(pres.get(i).indexOf("exec")!=-1){
								String ui=new String(pres.get(i));
								ui=ui.replaceAll(":exec", ":view");
								for(int j=0;j<pres.size();j++){
									if(pres.get(j).equals(ui)){
										pres.remove(j);
										if(j>0)
											j--;
										if(i>0)
											i--;
									}
								}
							}
						}
					
							for (String per : pres) {
			  					// Recorder and layer-order tokens are left out here, and the full
			  					// class name becomes the simple name, each token followed by a
			  					// comma.
			  					if(per.indexOf(".recorder=")==-1&&per.indexOf(".orgLayerorder=")==-1){
			  						serr=serr+per.replaceAll(entity.getClass().getName(),entity.getClass().getSimpleName())+",";
			  					}
			  					
			  				}
					}
					
					String dataOwner=((IPermissionEntity)entity).getDataOwner();
					if(userView.getRecorder()!=null&&(StringUtils.isEmpty(dataOwner)||dataOwner.indexOf(".recorder="+userView.getRecorder().getId()+":"+"exec")!=-1)){
						// Each line prepends, so the final order is layer view, layer exec,
						// recorder view, recorder exec, then the other tokens, e.g.
						// "partition:Doc.orgLayerorder=L:view,...,partition:Doc.recorder=R:exec,<rest>".
						serr="partition:"+entity.getClass().getSimpleName()+".recorder="+userView.getRecorder().getId()+":"+"exec"+","+serr;
						serr="partition:"+entity.getClass().getSimpleName()+".recorder="+userView.getRecorder().getId()+":"+"view"+","+serr;
						serr="partition:"+entity.getClass().getSimpleName()+".orgLayerorder="+userView.getOrgLayerOrder()+":"+"exec"+","+serr;
						serr="partition:"+entity.getClass().getSimpleName()+".orgLayerorder="+userView.getOrgLayerOrder()+":"+"view"+","+serr;
						((IPermissionEntity)entity).setDataOwner(serr);
					}
			}
			return entity;
		
	}
	@SuppressWarnings("unchecked")
	public void preFlush(Iterator iterator) {
		IUserView userView=AccountHelper.getUserView();
		while (iterator.hasNext())
        {
			Object value = iterator.next();
			if(RightConstants.IS_AUTO_DATAOWNER){
				installDataOwner4LayerResource(value, userView);
			}
        }
		super.preFlush(iterator);
	}

    public String realFilter(String sql)
	{
		if (sql.indexOf(".dataOwner #")!=-1)// 看sql中是否有dataOwner过滤占位符
		{
			IUserView userView=AccountHelper.getUserView();
			if(userView==null){
				// Matches any alias, whereas the replacements further down only target the first
				// alias.
				return sql.replaceAll("\\w+\\.dataOwner #","1=1");//无用户视图时不过滤
			}
			Map<Class, List<String>> bizType=userView.getBizType();
			// parts[0] is the text before the first placeholder; the next two steps cut it to its
			// last word, the table alias, so "... where doc0_" gives "doc0_". Every later
			// replacement targets only that alias.
			String[] parts = sql.split(".dataOwner #");
			parts[0]=parts[0].substring(parts[0].lastIndexOf(" "),parts[0].length());
			parts[0]=parts[0].trim();
			Boolean nol=true;
			if(userView!=null&&userView.getRecorder()!=null){
			
			String systemId="";
			if(userView.getCurSystem()!=null){
				systemId=userView.getCurSystem().getId();				
			}
			Role superAdmin= userView.getRecorder().getSuperAdmin();
			Role systemAdmin=userView.getRecorder().getSystemAdmin(systemId);
			// A super admin, or an admin of the current system, sees all rows: the placeholder and
			// a following "  and" are removed, and any other occurrence becomes 1=1.
			if(superAdmin!=null||systemAdmin!=null){
				sql=sql.replaceAll(parts[0]+".dataOwner #  and","");
				sql=sql.replaceAll(parts[0]+".dataOwner #  AND","");
				sql=sql.replaceAll(parts[0]+".dataOwner #","1=1");//其他形式的占位符
				nol=false;
			}
			}
			if(bizType!=null&&bizType.size()>0){
				for(Class modelclass:bizType.keySet()){
					Table table=(Table)modelclass.getAnnotation(Table.class);
					if(sql.indexOf(table.name())!=-1){
						
						String tempsql=new String(sql);
						tempsql=tempsql.replaceAll(parts[0]+"\\.","");
						// Alias prefixes are removed, then the word just before the alias is taken
						// as its table: "from T_DOC doc0_" gives T_DOC.
						String[] tb=tempsql.split(" ");
						String tableName="";
						if(tb!=null&&tb.length>0){
							for(int i=0;i<tb.length;i++){
								if(tb[i].trim().equals(parts[0])){
									tableName=tb[i-1];
									break;
								}
							}
						}
					
						if(StringUtils.isNotEmpty(tableName)&&tableName.equals(table.name())){
							List<String> presx=bizType.get(modelclass);
							Vector<String> pres=new Vector<String>();
							pres.addAll(presx);
							if(pres!=null&&pres.size()>0){
								for(int i=0;i<pres.size();i++){
									if(pres.get(i).indexOf("exec")!=-1){
										String ui=new String(pres.get(i));
										ui=ui.replaceAll(":exec", ":view");
										for(int j=0;j<pres.size();j++){
											if(pres.get(j).equals(ui)){
												pres.remove(j);
												if(j>0)
													j--;
												if(i>0)
													i--;
											}
										}
									}
								}
								List<String> pres1=new ArrayList<String>();
								List<String> pres2=new ArrayList<String>();
								List<String> pres3=new ArrayList<String>();
								for(String per:pres){					
									if(per.indexOf(".recorder=")==-1&&per.indexOf(".orgLayerorder=")==-1){
										pres1.add(per.replaceAll(modelclass.getName(),modelclass.getSimpleName()));
									}
									if(per.indexOf(".recorder=")!=-1){
										pres2.add(per.replaceAll(modelclass.getName(),modelclass.getSimpleName()));
									}
									if(per.indexOf(".orgLayerorder=")!=-1){
										pres3.add(per.replaceAll(modelclass.getName(),modelclass.getSimpleName()));
									}
								}
								
								// Joins tokens as "( a.dataOwner like '%t1%' or a.dataOwner like
								// '%t2%') "; an empty list leaves just "(", which is reset to ""
								// below.
								String serr="(";
								int i=0;
								for(String per:pres1){
									i++;
									if(i==pres1.size())
										serr=serr+" "+parts[0]+".dataOwner like '%"+per+"%') ";
									else
										serr=serr+" "+parts[0]+".dataOwner like '%"+per+"%' or ";
								}
								i=0;
								String	serr2="(";
								for(String per:pres2){
									i++;
												
									if(i==pres2.size())
										serr2=serr2+" "+parts[0]+".dataOwner like '%"+per+"%') ";
									else
										serr2=serr2+" "+parts[0]+".dataOwner like '%"+per+"%' or ";
								}
								if(serr2.equals("("))
									serr2="";
								
								i=0;
								String	serr3="(";
							
									for(String per:pres3){
										i++;										
										if(i==pres3.size()){
											serr3=serr3+" "+parts[0]+".dataOwner like '%"+per+"%') ";
										}else{
											serr3=serr3+" "+parts[0]+".dataOwner like '%"+per+"%' or ";
										}
										// Removing ":exec" lets a layer-order token match stored
										// tokens with either :view or :exec after it.
										serr3=serr3.replaceAll(":exec","");
												
									}
								
								if(serr3.equals("("))
									serr3="";
								else{
									serr3=" or "+serr3;
								}
								if(serr.equals("("))
									serr="";
								else{
									serr=" or "+serr;
								}
								if(StringUtils.isNotEmpty(serr2)&&StringUtils.isEmpty(serr3)&&StringUtils.isEmpty(serr)){
									serr2=serr2+" ";
								}else if(StringUtils.isNotEmpty(serr3)&&StringUtils.isEmpty(serr)){
									serr3=serr3+" ";
								}
										
								String fsql=serr2+serr3+serr;
								if(StringUtils.isNotEmpty(fsql)){
									// Rows with no dataOwner are always allowed, plus rows
									// carrying the user's recorder tokens when there is a
									// recorder.
									fsql="("+fsql+" or "+parts[0]+".dataOwner is  null ";
									if(userView.getRecorder()!=null)
										fsql=fsql+" or "+parts[0]+".dataOwner   like '%"+".recorder="+userView.getRecorder().getId()+":"+"exec"+"%'"+" or "+parts[0]+".dataOwner   like '%"+".recorder="+userView.getRecorder().getId()+":"+"view"+"%'";
									String myLayerOrder="noOrg";
									if(ListUtils.isNotEmpty(userView.getRoleList())){
										 Boolean isBigComp=false;
									     Boolean isBigDept=false;
									        // Across all roles' layer grants for this class,
									        // strategy "3" selects the company layer order and a
									        // blank or "2" selects the main department one;
									        // company wins, and neither leaves "noOrg".
									        for (RoleVO l : userView.getRoleList()) {
									        	if(ListUtils.isNotEmpty(new ArrayList<LayerResourceGrantVO>(l.getLayerResourceGrantVOList()))){
									        		for(LayerResourceGrantVO lrg:l.getLayerResourceGrantVOList()){
								                    if(lrg.getPermission().contains("."+modelclass.getSimpleName()+".")){
								                    if(StringUtils.isNotBlank(lrg.getLayerStrategy())&&lrg.getLayerStrategy().equals("3"))
										       			isBigComp=true;
								                    if( StringUtils.isBlank(lrg.getLayerStrategy())||lrg.getLayerStrategy().equals("2"))
									       			isBigDept=true;
								                    }
									        	}
									        	}
									        }
									        if(isBigComp){
									        	  myLayerOrder=userView.getCompLayerOrder();
									        }else if(isBigDept){
									        	   myLayerOrder=userView.getMainDeptLayerOrder();
									        }else{
									        	  myLayerOrder="noOrg";
									        }
									        
									}else{
										myLayerOrder="noOrg";
									}
									// No suffix follows the order, so this also matches longer
									// layer orders starting with myLayerOrder, e.g. L matches
									// tokens for L7.
									fsql=fsql+" or "+parts[0]+".dataOwner   like '%"+".orgLayerorder="+myLayerOrder+"%'"+" or "+parts[0]+".dataOwner   like '%"+".orgLayerorder="+myLayerOrder+"%'";
									fsql=fsql+")";
									sql=sql.replaceAll(parts[0]+".dataOwner #",fsql);
									nol=false;
								}else{
									// Leaves the placeholder to the fallback below unless a later
									// class replaces it.
									nol=true;
								}
							}
							
						}
					}
				}
			}
			//其他没对实体授权的走下面的方法....
			if(nol){
				// Allows rows with null dataOwner, the user's recorder tokens, and the user's own
				// org layer order followed by :view, which, unlike the branch above, does not
				// match longer orders.
				String serr="("+parts[0]+".dataOwner is  null ";
				if(userView.getRecorder()!=null)
					serr=serr+" or "+parts[0]+".dataOwner   like '%"+".recorder="+userView.getRecorder().getId()+":"+"exec"+"%'"+" or "+parts[0]+".dataOwner   like '%"+".recorder="+userView.getRecorder().getId()+":"+"view"+"%'";
				String myLayerOrder="";
				myLayerOrder=userView.getOrgLayerOrder()+":"+"view";
						serr=serr+" or "+parts[0]+".dataOwner   like '%"+".orgLayerorder="+myLayerOrder+"%'"+" or "+parts[0]+".dataOwner   like '%"+".orgLayerorder="+myLayerOrder+"%'";
						
				serr=serr+")";
				sql=sql.replaceAll(parts[0]+".dataOwner #",serr);
				
			}

			return sql;
	   }
	   
	   else
	   {
	          return sql;
	   }
	   
	}
	/**
	 * Hibernate calls this with each SQL string before preparing it and uses the returned string
	 * instead.
	 */
	public String onPrepareStatement(String sql)
	{        
		
		return filter(sql);
	}
	
}
