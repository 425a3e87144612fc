/*
 * Builds the application's menu bar and shows each item only when the logged-in member's user
 * group holds the matching permission number. It also holds the state that this package's
 * listeners read and write: the main window, the entity manager factory, the member and group ids,
 * the selected customer, the current dialog and the report progress dialog. Static helpers page
 * through JPQL results for grids. queryPage derives the entity alias from the query text, and
 * fetchPage applies filters and ordering through buildQuerySql, binds positional parameters and
 * reads one block of rows.
 */
package cn.calnolix;

import com.calnolix.controller.EntityManagerHelper;
import com.calnolix.controller.GroupPermitDao;
import com.calnolix.controller.LicenseChecker;
import com.calnolix.controller.MemberGroupDao;
import com.calnolix.controller.PermissionChecker;
import com.calnolix.swingcomponent.AboutDialog;
import com.calnolix.utils.SessionContext;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Introspector;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

import org.apache.log4j.Logger;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.VOListResponse;
import org.openswing.swing.server.QueryUtil;
import org.openswing.swing.server.UserSessionParameters;

public class MainMenu {
	/**
	 * Obtained once from EntityManagerHelper and handed to the password, member and system option
	 * panels.
	 */
	EntityManagerFactory entityManagerFactory;
    MainWin mainWindow;

    /**
     * Acts on whatever dialog holds when Escape fires, so listeners must store their dialog in
     * that field before binding Escape to this listener.
     */
    ActionListener closeListener;

    /**
     * The customer report listeners use it to load the member's group and its own-customers-only
     * flag.
     */
    MemberGroupDao memberGroupService;
    private GroupPermitDao permissionService;
    /**
     * The contact and product reports build their WHERE clause from this; it stays 0 until
     * setSelectedCustomerId is called.
     */
    long selectedCustomerId;
    
   public final void setSelectedCustomerId(long selectedCustomerId){
	   this.selectedCustomerId= selectedCustomerId;
   }

    /**
     * Also the employee number that the own-customer report filters compare against.
     */
    Long memberLoginId;
    /**
     * Every permission check in createMenuBar and every group lookup in the report listeners uses
     * this group number.
     */
    int userGroup;

	/**
	 * Holds the dialog most recently opened by a listener; each opening overwrites it.
	 */
	JDialog dialog;

	//显示生成报表进度条的对话框
	AboutDialog progressDialog;
    
    public MainMenu(MainWin mainWindow) {
        super();
        entityManagerFactory = EntityManagerHelper.getEntityManagerFactory();
        closeListener = new ActionListener() {
            public final void actionPerformed(ActionEvent e) {
                dialog.setVisible(false);
                dialog.dispose();
            }
        };
        memberGroupService = new MemberGroupDao();
        this.permissionService = new GroupPermitDao();
    	// The session must already hold "memberLoginId"; if it is absent, toString on the next
    	// line throws and construction fails.
    	memberLoginId = (Long) SessionContext.getInstance().getAttribute("memberLoginId");
    	userGroup = SessionContext.getInstance().getMember(memberLoginId.toString()).getUserGroup();
    	dialog = null;
    	// Each report listener replaces this with a new AboutDialog before generating.
    	progressDialog = new AboutDialog(mainWindow);
        this.mainWindow = mainWindow;
    }

    /**
     * Leaves all fields at their defaults; createMenuBar and the listeners need fields that only
     * the other constructor sets, while the static query helpers need no instance.
     */
    public MainMenu() {}

    /**
     * Each item is wired to its listener first and then added only if hasPermission(userGroup, n)
     * is true, so the Data and Customer Reports menus can end up empty or with just a separator.
     * Exit and every Help item are added without any permission check. The licence check runs
     * after all menus are built.
     */
    public final JMenuBar createMenuBar(com.jgoodies.a.a.a settings,
                                         ActionListener helpListener,
                                         ActionListener aboutListener
    ) {

        JMenuBar menuBar = new JMenuBar();
        // The property values come from settings; the keys are ones the JGoodies look and feel
        // reads.
        menuBar.putClientProperty("jgoodies.headerStyle",
                settings.c());
        menuBar.putClientProperty("Plastic.borderStyle",
                settings.d());
        menuBar.putClientProperty("jgoodies.windows.borderStyle",
                settings.e());
        menuBar.putClientProperty("Plastic.is3D",
                settings.b());

        // Build and add the File menu.
        JMenu menu = createMenu("文件(F)", 'F');
        JMenuItem jmi = null;

        jmi = createMenuItemWithMnemonic("更改密码(T)", 'T');
        jmi.addActionListener(new ChangePasswordListener(this));
        if(PermissionChecker.hasPermission(userGroup, 1)) menu.add(jmi);

        jmi = createMenuItemWithMnemonic("系统用户及权限管理(U)", 'U');
        jmi.addActionListener(new MemberManagerListener(this));
        //查询是否拥有该权限
        Object groupPermits = permissionService.findByGroup(userGroup);
        boolean isHasAdminSystem = PermissionChecker.hasPermission(userGroup, 13);
        if(PermissionChecker.hasPermission(userGroup, 13)) menu.add(jmi);

        jmi = createMenuItemWithMnemonic("客户行业类别管理(C)", 'C');
        jmi.addActionListener(new IndustryManageListener(this));
        if(PermissionChecker.hasPermission(userGroup, 12)) menu.add(jmi);

        jmi = createMenuItemWithMnemonic("系统基本选项管理(M)", 'M');
        jmi.addActionListener(new SystemOptionListener(this));
        if(PermissionChecker.hasPermission(userGroup, 19)) menu.add(jmi);


        menu.addSeparator();
        jmi = createMenuItemWithMnemonic("退出系统(E)", 'E');
        jmi.addActionListener(new ExitListener(this));
        menu.add(jmi);
        menuBar.add(menu);

        //统计
        if(PermissionChecker.hasPermission(userGroup, 5)){
            menu = createMenu("统计(S)", 'S');
            jmi = createMenuItem("客户统计");
            jmi.addActionListener(new CustomerStatisticListener(this));
            if(PermissionChecker.hasPermission(userGroup, 5)) menu.add(jmi);

            menuBar.add(menu);
        }


         //数据
        menu = createMenu("数据(D)", 'D');
        jmi = createMenuItem("数据库备份");
        jmi.addActionListener(new DataBackupListener(this));
        if(PermissionChecker.hasPermission(userGroup, 14)) menu.add(jmi);

        jmi = createMenuItem("导入客户数据");
        jmi.addActionListener(new CustomerImportListener(this));
        if(PermissionChecker.hasPermission(userGroup, 8)) menu.add(jmi);

        jmi = createMenuItem("数据库清理");
        jmi.addActionListener(new DatabaseCleanListener(this));
        if(PermissionChecker.hasPermission(userGroup, 15)) menu.add(jmi);

        menuBar.add(menu);
        
        //客户报表
        menu = createMenu("客户报表(R)", 'R');
        jmi = createMenuItem("客户资料详细报表");
        jmi.addActionListener(new CustomerMasterReportListener(this));
        if(PermissionChecker.hasPermission(userGroup, 4)) menu.add(jmi);

        jmi = createMenuItem("当前客户统计报表");
        jmi.addActionListener(new CustomerSumReportListener(this));
        if(PermissionChecker.hasPermission(userGroup, 11)) menu.add(jmi);

        jmi = createMenuItem("当前客户信封打印");
        jmi.addActionListener(new CustomerLetterListener(this));
        if(PermissionChecker.hasPermission(userGroup, 10)) menu.add(jmi);

        menu.addSeparator();

        jmi = createMenuItem("当前客户联系人报表");
        MainContentTab mc = mainWindow.getMainContentTab();
        int currentRow = mc.customerPanel.getCustomerGrid().getSelectedRow();
        System.out.println("=====currentRow:" + currentRow);
        // The listener reads selectedCustomerId when the item is clicked, so the id last passed to
        // setSelectedCustomerId is the one reported.
        jmi.addActionListener(new ContactManReportListener(this));
        if(PermissionChecker.hasPermission(userGroup, 17)) menu.add(jmi);

        jmi = createMenuItem("当前客户产品报表");
        MainContentTab mt = mainWindow.getMainContentTab();
        int curRow = mt.customerPanel.getCustomerGrid().getSelectedRow();
        jmi.addActionListener(new ProductReportListener(this));
        if(PermissionChecker.hasPermission(userGroup, 16)) menu.add(jmi);
        menuBar.add(menu);

        // Build and add the Help menu.
        menu = createMenu("帮助(H)", 'H');

        jmi = createMenuItemWithMnemonic("在线系统帮助(P)", 'P');
        jmi.addActionListener(new OnlineHelpListener(this));
        // OnlineHelpListener always runs; a non-null helpListener is added as a second listener,
        // not as a replacement.
        if(helpListener!=null)
            jmi.addActionListener(helpListener);
        menu.add(jmi);

        menu.addSeparator();
        jmi = createMenuItemWithMnemonic("关于我们(A)",'A');
        jmi.addActionListener(aboutListener);
        menu.add(jmi);
        
        jmi = createMenuItemWithMnemonic("软件注册(R)",'R');
        jmi.addActionListener(new RegisterListener(this));
        menu.add(jmi);
        
        jmi = createMenuItemWithMnemonic("检查软件更新(U)",'U');
        jmi.addActionListener(new CheckUpdateListener(this));
        menu.add(jmi);
        
        jmi = createMenuItemWithMnemonic("访问官方网站(W)",'W');
        jmi.addActionListener(new VisitWebsiteListener(this));
        menu.add(jmi);
        
        menuBar.add(menu);
        
        // This runs on every call, and the modal message blocks until dismissed before the bar is
        // returned.
        LicenseChecker lc = new LicenseChecker();
        boolean isRegistered = lc.isRegistered();
        
        if(!isRegistered){
        	JOptionPane.showMessageDialog(mainWindow,
        			"软件还没有注册，客户数量最多只能添加50条记录。请进行软件注册以享用更多功能。软件购买及注册方法请访问：http://www.crm-vendor.example");
        }

        return menuBar;
    }

    private static JMenu createMenu(String text, char mnemonic) {
        JMenu menu = new JMenu(text);
        menu.setMnemonic(mnemonic);
        return menu;
    }

    private static JMenuItem createMenuItem(String text) {
        return new JMenuItem(text);
    }

    /**
     * The char is used as the key code, which matches VK_ letter codes only for upper-case letters
     * such as those used here.
     */
    private static JMenuItem createMenuItemWithMnemonic(String text, char mnemonic) {
        return new JMenuItem(text, mnemonic);
    }


    /**
     * 建立查询SQL
     * @param filteredColumns Map
     * @param sortedColumns ArrayList
     * @param sortedVersusColumns ArrayList
     * @param voClass Class
     * @param sql String
     * @param parameters ArrayList
     * @param entityName String
     * @return String
     */
    public static String buildQuerySql(
        Map                                                    filteredColumns,
        ArrayList                                              sortedColumns,
        ArrayList                                              sortedVersusColumns,
        Class                                                  voClass,
        String                                                 sql,
        ArrayList                                              parameters,
        String entityName
    ) throws Exception {
        // The result is discarded; the call throws if voClass cannot be introspected, which aborts
        // the query.
        Introspector.getBeanInfo(voClass);
        // Maps each attribute to its qualified name for QueryUtil: with alias "c", key "name" maps
        // to "c.name". Sorted columns are added after the filtered ones, and a duplicate key is
        // overwritten with the same value.
        Map columns = new HashMap();
        Iterator it = filteredColumns.keySet().iterator();
        while (it.hasNext()) {
            Object att = it.next();
            columns.put(att, entityName+"."+att);
        }
        
        for(int i=0;i<sortedColumns.size();i++){
        	columns.put(sortedColumns.get(i), entityName+"."+sortedColumns.get(i));
        }

        ArrayList extraValues = new ArrayList();
        // parameters goes to QueryUtil as given; fetchPage binds the list's contents only after
        // this returns.
        return QueryUtil.getSql(new UserSessionParameters(),sql, extraValues, parameters, filteredColumns, sortedColumns, sortedVersusColumns, columns, true);
    }

    public static Response queryPage(
        int action,
        int startIndex,
        int blockSize,
        Map filteredColumns, 
        ArrayList sortedColumns, 
        ArrayList currentSortedVersus, 
        Class pojoClass, 
        String jpql, 
        String countql,
        Object[] parameters,
        EntityManager entityManager
    ) throws Exception {
    	// Removes the package: com.x.Customer becomes Customer.
    	String entityName = pojoClass.getName();
    	if(entityName.indexOf(".")!=-1){
    		entityName = entityName.substring(entityName.lastIndexOf(".") + 1);
    	}
    	
    	// the alias is the first word after the entity name in the JPQL
    	String _jpql = jpql.replace('\t', ' ').replace('\n', ' ').replace('\r', ' ') + " ";
    	int entityIndex = _jpql.indexOf(" "+entityName+" ");
    	// A name at the very start of the text has no leading space, so the second search covers
    	// that case.
    	entityIndex = (entityIndex == -1 ? _jpql.indexOf(entityName+" ") : entityIndex + 1);
    	_jpql = _jpql.substring(
    		entityIndex + (entityName.length()+1)
    	).trim();
    	// Splitting on single spaces leaves empty tokens where spaces repeat, so the loop takes
    	// the first non-empty one; if there is none, entityName keeps the trimmed remainder.
    	String[] entityAliasArray = _jpql.split(" ");
    	entityName = _jpql;
    	for(int i = 0,length=entityAliasArray.length; i < length; i++){
    		if(entityAliasArray[i].length() > 0){
    			entityName = entityAliasArray[i];
    			break;
    		}
    	}
    	
    	
        return fetchPage(
        	action, 
        	startIndex, 
        	blockSize, 
        	filteredColumns, 
        	sortedColumns, 
        	currentSortedVersus, 
        	pojoClass, 
        	jpql, 
        	countql, 
        	parameters, 
        	entityName, 
        	entityManager, 
        	null
        );
    }
    
    /**
     * The rows are returned as a VOListResponse carrying a more-rows flag and a row count.
     * parameters must not be null, since Arrays.asList is applied to it.
     */
    public static Response fetchPage(
        int action,
        int startIndex,
        int blockSize,
        Map filteredColumns, 
        ArrayList sortedColumns, 
        ArrayList currentSortedVersus, 
        Class pojoClass, 
        String jpql, 
        String countql,
        Object[] parameters,
        String entityName,
        EntityManager entityManager, 
        Logger logger
    )throws Exception{
    	ArrayList _parameters = new ArrayList();
    	_parameters.addAll(Arrays.asList(parameters));
    	javax.persistence.Query query = entityManager.createQuery(
    		buildQuerySql(
	            filteredColumns, 
	            sortedColumns, 
	            currentSortedVersus, 
	            pojoClass, 
	            jpql,
	            _parameters,
	            entityName
	        )
    	);
    	// Created for every call, but run only for action 2. countql must return a single Long and
    	// take the same parameters as jpql; it gets the same filters, without the ordering.
    	ArrayList countParameters = new ArrayList(Arrays.asList(parameters));
    	javax.persistence.Query countQuery = entityManager.createQuery(buildQuerySql(filteredColumns,
    		new ArrayList(), new ArrayList(), pojoClass, countql, countParameters, entityName));
    	
        // JPA positional parameters start at 1, so list index i binds ?i+1.
        for (int i = 0 ; i < _parameters.size(); i++) {
        	query.setParameter(i+1, _parameters.get(i));
        }
        for (int i = 0 ; i < countParameters.size(); i++) {
        	countQuery.setParameter(i+1, countParameters.get(i));
        }
        
		ArrayList result = new ArrayList();
		boolean keepCurrentRequest = false;
		// Stays -1 unless the count query ran; -1 then means that the number of rows read is used
		// as the count.
		int rowNum = -1;
	    if(action == 2){
	    	// last block: count all rows and read only the final page
	    	rowNum = ((Long)countQuery.getSingleResult()).intValue();
	    	System.out.println("rowCount>>:" + rowNum);
	    	// Offset of the final block: with 45 rows and blockSize 20, (45+19)/20 = 3 blocks, so
	    	// the offset is (3-1)*20 = 40 and rows 40 to 44 are read. With 0 rows the formula
	    	// gives -20, which Math.max lifts to 0.
	    	query.setFirstResult(Math.max(
	    		((rowNum + blockSize - 1) / blockSize - 1) * blockSize, 
	    		0
	    	));
	    	query.setMaxResults(blockSize);
	    } else {
			if (action == 0) {
				// Action 0 steps back one block: startIndex 40 with blockSize 20 reads from 20,
				// and startIndex 10 reads from 0.
				startIndex = Math.max(startIndex - blockSize, 0);
			}
			if (startIndex < 0) {
				startIndex = 0;
			}
		    query.setFirstResult(startIndex);
		    // One row beyond the block is requested only to learn whether another block follows.
		    query.setMaxResults(blockSize+1);
	    }
	    result.addAll(query.getResultList());

		// With blockSize 20 and 21 rows read, the 21st is dropped and the flag reports more rows.
		// The action 2 branch reads at most blockSize rows, so there the flag stays false.
		if(result.size() > blockSize){
			result.remove(result.size()-1);
			keepCurrentRequest = true;
		}
		// For actions other than 2 the count is the number of rows in this block, not the table
		// total.
		rowNum = rowNum == -1 ? result.size() : rowNum;
        return new VOListResponse(result, keepCurrentRequest, rowNum);
    }
}
