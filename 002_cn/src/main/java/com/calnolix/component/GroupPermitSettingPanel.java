/*
 * Edits one MemberGroup's permissions inside a dialog. The constructor shows one check box per
 * SysPermit, ticked when a GroupPermit row exists for that group and permit, and sets the
 * own-customer box from the group's flag. The select-all box copies its state to every permission
 * box. Save replaces all of the group's GroupPermit rows with rows for the ticked boxes and writes
 * the flag, all between EntityManagerHelper's begin and commit, then hides and disposes the
 * dialog. The exit button closes the dialog without writing anything.
 */
package com.calnolix.component;

import com.calnolix.controller.EntityManagerHelper;
import com.calnolix.controller.GroupPermitDao;
import com.calnolix.controller.MemberGroupDao;
import com.calnolix.controller.SysPermitDao;
import com.calnolix.entity.GroupPermit;
import com.calnolix.entity.MemberGroup;
import com.calnolix.entity.SysPermit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class GroupPermitSettingPanel 
 extends
    javax.swing.JPanel
  {

		/**
		 * Holds one check box per SysPermit, with the permit id as its action command; save and
		 * select-all find the boxes by walking this panel's components.
		 */
		JPanel boxPanel;
		/**
		 * The dialog hosting this panel; both buttons hide and dispose it.
		 */
		JDialog groupPermitFrame = null;
		private javax.swing.JScrollPane jScrollPane;
		SysPermitDao sysPermitDao=new SysPermitDao();
		GroupPermitDao groupPermitDao=new GroupPermitDao();
		MemberGroupDao groupDao=new MemberGroupDao();
		
		/**
		 * The group being edited; save writes its id into each new GroupPermit and updates its
		 * viewOwnCustomerOnly flag.
		 */
		private MemberGroup currGroup;
		
		
     public MemberGroup getCurrGroup() {
			return currGroup;
		}
		public void setCurrGroup(MemberGroup currGroup) {
			this.currGroup = currGroup;
		}
	
     /**
      * The currGroup argument sets the initial state of the check boxes and is the group that
      * saving writes.
      */
     public GroupPermitSettingPanel(JDialog groupPermitFrame, final MemberGroup currGroup) {
    	 	this.groupPermitFrame=groupPermitFrame;
    	 	this.currGroup=currGroup;
            // Must run first, because it creates ownCustomerOnly, jPanel1 and jCheckBox2, which
            // the rest of the constructor uses.
            initComponents();
            // A null flag is treated like 0, so only a stored 1 ticks the box.
            if(currGroup.getViewOwnCustomerOnly()!=null &&currGroup.getViewOwnCustomerOnly()==1)
            {
            	ownCustomerOnly.setSelected(true);
            }
            else
            {
            	ownCustomerOnly.setSelected(false);
            }
            
            jScrollPane = new JScrollPane();
    		// Because the row count is nonzero, GridLayout keeps 10 rows and adds columns as
    		// needed; for example, 25 permits lay out as 10 rows by 3 columns.
    		boxPanel = new JPanel(new GridLayout(10, 10, 2, 2));
    		boxPanel.setOpaque(true);
    		boxPanel.setBackground(Color.WHITE);
            // Replaces the GroupLayout that initComponents set on jPanel1, so the scroll pane
            // added at the end fills the center area.
            jPanel1.setLayout(new BorderLayout());
             
    		 
    		 List permits = sysPermitDao.findAll();
    		 for(int i=0;i<permits.size();i++)
    		 {
    			 JCheckBox jck=new JCheckBox(((SysPermit)(permits.get(i))).getPermitName()+"");
    			 // One query per permit; the box starts ticked when any GroupPermit matches this
    			 // group and permit.
    			 List gperm=groupPermitDao.findByGroupAndPermit(currGroup.getGroupId(), ((SysPermit)(permits.get(i))).getPermitId());
    			 jck.setBackground(Color.WHITE);
    			 if(gperm.size()>0){	 
    				 jck.setSelected(true);
    			 }
    			 // The permit id is stored as text here and parsed back with Long.parseLong when
    			 // saving.
    			 jck.setActionCommand(""+((SysPermit)(permits.get(i))).getPermitId());
    			 boxPanel.add(jck); 
    		 }
    		 
    		 jScrollPane.setViewportView(boxPanel);
    		 
    		 // Select-all only changes the ticks on screen; nothing is stored until save is
    		 // pressed.
    		 jCheckBox2.addActionListener(new ActionListener() {

     			@Override
     			public void actionPerformed(ActionEvent e) {
     				JCheckBox jBox=(JCheckBox) e.getSource();
     				Component[] list=boxPanel.getComponents();
     				for(int i=0;i<list.length;i++)
     				{
     					if(list[i] instanceof JCheckBox)
     					{
     						((JCheckBox) list[i]).setSelected(jBox.isSelected());
     						System.out.println(((JCheckBox) list[i]).isSelected());
     					}
     				}
     			}
     			
     			
     		} );
    		 
    		 
            // Added after boxPanel is filled and set as the viewport, so the scroll pane shows
            // every permission box.
            jPanel1.add(jScrollPane);
    		 
            
        }

        @SuppressWarnings("unchecked")
 
       
        private void initComponents() {

            jPanel3 = new javax.swing.JPanel();
            jLabel1 = new javax.swing.JLabel();
            jPanel1 = new javax.swing.JPanel();
            jPanel2 = new javax.swing.JPanel();
            ownCustomerOnly = new javax.swing.JCheckBox();
            jCheckBox2 = new javax.swing.JCheckBox();
            jButton1 = new javax.swing.JButton();
            jButton2 = new javax.swing.JButton();

            setLayout(new java.awt.BorderLayout());

            jPanel3.setName("jPanel3"); // NOI18N
            jPanel3.setPreferredSize(new java.awt.Dimension(400, 35));

            jLabel1.setName("jLabel1"); // NOI18N

            javax.swing.GroupLayout jPanel3Layout = new javax.swing.GroupLayout(jPanel3);
            jPanel3.setLayout(jPanel3Layout);
            jPanel3Layout.setHorizontalGroup(
                jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(jPanel3Layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(jLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 224, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addContainerGap(166, Short.MAX_VALUE))
            );
            jPanel3Layout.setVerticalGroup(
                jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(jPanel3Layout.createSequentialGroup()
                    .addComponent(jLabel1, javax.swing.GroupLayout.DEFAULT_SIZE, 25, Short.MAX_VALUE)
                    .addContainerGap())
            );

            add(jPanel3, java.awt.BorderLayout.PAGE_START);

            jPanel1.setName("jPanel1"); // NOI18N

            javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
            jPanel1.setLayout(jPanel1Layout);
            jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 400, Short.MAX_VALUE)
            );
            jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 230, Short.MAX_VALUE)
            );

            add(jPanel1, java.awt.BorderLayout.CENTER);

            jPanel2.setName("jPanel2"); // NOI18N

            ownCustomerOnly.setText("只看到自己的客户");
            ownCustomerOnly.setName("ownCustomerOnly"); // NOI18N
            jPanel2.add(ownCustomerOnly);
            
            jCheckBox2.setText("选择所有");
            jCheckBox2.setActionCommand("全选");
            jCheckBox2.setName("jCheckBox2"); // NOI18N
            jPanel2.add(jCheckBox2);

            jButton1.setText("保存");
            jButton1.setName("jButton1"); // NOI18N
            jButton1.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    jButton1ActionPerformed(evt);
                }
            });
            jPanel2.add(jButton1);

            jButton2.setText("退出");
            jButton2.setName("jButton2"); // NOI18N
            jButton2.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    jButton2ActionPerformed(evt);
                }
            });
            jPanel2.add(jButton2);

            add(jPanel2, java.awt.BorderLayout.PAGE_END);
        }

        /**
         * Deletes the group's existing GroupPermit rows before saving the ticked ones, so unticked
         * permits disappear and kept ones are not duplicated. For example, stored permits 3 and 5
         * with boxes 5 and 8 ticked: rows 3 and 5 are deleted, then rows 5 and 8 are saved.
         */
        private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
           Component[] list=boxPanel.getComponents();
           EntityManagerHelper.beginTransaction();
           EntityManagerHelper.createEntityManager();
          
           List<GroupPermit> gps=groupPermitDao.findByGroupId(currGroup.getGroupId());
           for(GroupPermit gp:gps)
           {
        	   groupPermitDao.delete(gp);
           }
           
           for(int i=0;i<list.length;i++)
           {
        	   // Skips anything in boxPanel that is not a check box, and any box that is unticked.
        	   if(list[i] instanceof JCheckBox && (((JCheckBox)list[i]).isSelected()))
        	   {
        		   System.out.println(((JCheckBox)list[i]).getActionCommand());
        		   Long pid=Long.parseLong(((JCheckBox)list[i]).getActionCommand());
        		   GroupPermit groupPermit=new GroupPermit();
        		   groupPermit.setGroupId(currGroup.getGroupId());
        		   groupPermit.setPermitId(pid);
        		   groupPermitDao.save(groupPermit);
        	   }
           }
           
           
           // Stores 1 or 0, the same values the constructor and GridFrameController test for.
           if(ownCustomerOnly.isSelected())
           {
        	   currGroup.setViewOwnCustomerOnly(1);
           }
           else
           {
        	   currGroup.setViewOwnCustomerOnly(0);
           }
           groupDao.update(currGroup);
           
           
		   // The dialog closes only after the commit returns; an exception thrown earlier in this
		   // method leaves the dialog open.
		   EntityManagerHelper.commitTransaction();
           groupPermitFrame.setVisible(false);
        	groupPermitFrame.dispose();
        }

        private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {
        	// Closes without saving, so any changed ticks are discarded.
        	groupPermitFrame.setVisible(false);
        	groupPermitFrame.dispose();
        }

      
        private javax.swing.JButton jButton1;
        private javax.swing.JButton jButton2;
        private javax.swing.JCheckBox jCheckBox2;
        private javax.swing.JLabel jLabel1;
        private javax.swing.JPanel jPanel1;
        private javax.swing.JPanel jPanel2;
        private javax.swing.JPanel jPanel3;
        private javax.swing.JCheckBox ownCustomerOnly;
        
        
        
        // End of variables declaration

		public JLabel getJLabel1() {
			// initComponents sets no text on this label, so callers fill the header through this
			// getter.
			return jLabel1;
		}

    }
