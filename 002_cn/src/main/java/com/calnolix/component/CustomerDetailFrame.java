/*
 * Builds the customer detail panel: an OpenSwing Form whose text controls are bound by attribute
 * name to the Customer value object, a toolbar wired to that Form, and four key/value combos for
 * country, industry, province and city that are filled by hand instead of through binding. The
 * constructor takes the country list and the current customer from the CustomerForm, reads
 * industries, provinces and cities from the DAOs, and preselects each combo by matching ids with
 * the customer. Listeners are attached only afterwards, so a later province choice reloads the
 * city combo from CityDao. Getters expose the combos and the Form.
 */
package com.calnolix.component;

import com.calnolix.controller.CityDao;
import com.calnolix.controller.CustomerTypeLocator;
import com.calnolix.controller.IndustryDao;
import com.calnolix.controller.ProvinceDao;
import com.calnolix.entity.City;
import com.calnolix.entity.Country;
import com.calnolix.entity.Customer;
import com.calnolix.entity.Industry;
import com.calnolix.entity.Province;
import com.calnolix.swingcomponent.KeyValJComboBox;
import com.calnolix.swingcomponent.KeyValueComboBoxModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManagerFactory;
import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;
import org.openswing.swing.client.ComboBoxVOControl;
import org.openswing.swing.client.DeleteButton;
import org.openswing.swing.client.EditButton;
import org.openswing.swing.client.InsertButton;
import org.openswing.swing.client.LabelControl;
import org.openswing.swing.client.ReloadButton;
import org.openswing.swing.client.SaveButton;
import org.openswing.swing.client.TextAreaControl;
import org.openswing.swing.client.TextControl;
import org.openswing.swing.form.client.Form;

public class CustomerDetailFrame extends JPanel
{

    Map<String, Country> countryMap = new HashMap<String, Country>();

    private EntityManagerFactory emf;

    /**
     * Data sources for the industry, city and province combos; the country list comes from
     * CustomerForm instead.
     */
    IndustryDao industryDao = new IndustryDao();
    CityDao cityDao = new CityDao();
    ProvinceDao provDao = new ProvinceDao();

    /**
     * Customer currently shown, taken from CustomerForm.getCustomer() in the constructor. When it
     * is null, country and industry fall back to index 0, the city list stays empty and the
     * province combo gets no explicit selection.
     */
    Customer custBean;

    private KeyValJComboBox cityJComboBox;
    private ComboBoxVOControl comboBoxVOControl1;
    private KeyValJComboBox countryComboBox;
    private DeleteButton deleteButton1;
    private EditButton editButton1;
    private KeyValJComboBox industryJComboBox;
    private InsertButton insertButton1;
    private JPanel jPanel1;
    /**
     * One model per hand-filled combo, as assigned by setDataModel in the constructor: 1 country,
     * 2 industry, 3 city, 4 province.
     */
    private KeyValueComboBoxModel keyValueComboBoxModel1;
    private KeyValueComboBoxModel keyValueComboBoxModel2;
    private KeyValueComboBoxModel keyValueComboBoxModel3;
    private KeyValueComboBoxModel keyValueComboBoxModel4;
    private LabelControl labelControl1;
    private LabelControl labelControl10;
    private LabelControl labelControl11;
    private LabelControl labelControl12;
    private LabelControl labelControl13;
    private LabelControl labelControl14;
    private LabelControl labelControl15;
    private LabelControl labelControl16;
    private LabelControl labelControl17;
    private LabelControl labelControl18;
    private LabelControl labelControl19;
    private LabelControl labelControl2;
    private LabelControl labelControl20;
    private LabelControl labelControl21;
    private LabelControl labelControl3;
    private LabelControl labelControl4;
    private LabelControl labelControl5;
    private LabelControl labelControl6;
    private LabelControl labelControl7;
    private LabelControl labelControl8;
    private LabelControl labelControl9;
    private Form mainPanel;
    private KeyValJComboBox provJComboBox;
    private ReloadButton reloadButton1;
    private SaveButton saveButton1;
    private TextAreaControl textAreaControl1;
    private TextAreaControl textAreaControl2;
    private TextAreaControl textAreaControl3;
    private TextControl textControl1;
    private TextControl textControl11;
    private TextControl textControl12;
    private TextControl textControl13;
    private TextControl textControl14;
    private TextControl textControl15;
    private TextControl textControl16;
    private TextControl textControl2;
    private TextControl textControl4;
    private TextControl textControl5;
    private TextControl textControl6;
    private TextControl textControl7;
    private TextControl textControl9;

    /**
     * Returns the map held in the field itself, so changes made by a caller are seen by this
     * panel.
     */
    public Map<String, Country> getCountryMap() {
        return countryMap;
    }

    /**
     * Order matters here: widgets are created, bound and laid out, the Form gets its controller,
     * the combos are filled and preselected, and only then are the province and city listeners
     * added.
     */
    public CustomerDetailFrame(CustomerForm customerForm, EntityManagerFactory emf)
    {
        // Positions of the customer's current value in each list. They stay 0 when there is no
        // customer or no id matches, which selects the first entry; for the province that means
        // the first real province after the placeholder, and only when the customer has a
        // province.
        int countryIndex = 0;
        int cityIndex = 0;
        int provIndex = 0;
        int industryIndex = 0;
        // Every component is created before any is configured, so each field is non-null by the
        // time the layout code below uses it.
        this.keyValueComboBoxModel1 = new KeyValueComboBoxModel();
        this.keyValueComboBoxModel2 = new KeyValueComboBoxModel();
        this.keyValueComboBoxModel3 = new KeyValueComboBoxModel();
        this.keyValueComboBoxModel4 = new KeyValueComboBoxModel();
        this.mainPanel = new Form();
        this.labelControl1 = new LabelControl();
        this.textControl1 = new TextControl();
        this.labelControl2 = new LabelControl();
        this.textAreaControl1 = new TextAreaControl();
        this.textControl4 = new TextControl();
        this.textControl5 = new TextControl();
        this.textControl6 = new TextControl();
        this.textControl7 = new TextControl();
        this.textControl9 = new TextControl();
        this.textControl11 = new TextControl();
        this.textControl12 = new TextControl();
        this.labelControl3 = new LabelControl();
        this.labelControl4 = new LabelControl();
        this.labelControl5 = new LabelControl();
        this.labelControl6 = new LabelControl();
        this.labelControl7 = new LabelControl();
        this.labelControl8 = new LabelControl();
        this.labelControl9 = new LabelControl();
        this.labelControl10 = new LabelControl();
        this.textControl2 = new TextControl();
        this.labelControl11 = new LabelControl();
        this.labelControl12 = new LabelControl();
        this.labelControl13 = new LabelControl();
        this.labelControl14 = new LabelControl();
        this.labelControl15 = new LabelControl();
        this.labelControl16 = new LabelControl();
        this.labelControl17 = new LabelControl();
        this.labelControl18 = new LabelControl();
        this.textControl13 = new TextControl();
        this.textControl14 = new TextControl();
        this.textControl15 = new TextControl();
        this.labelControl19 = new LabelControl();
        this.labelControl20 = new LabelControl();
        this.textControl16 = new TextControl();
        this.textAreaControl2 = new TextAreaControl();
        this.countryComboBox = new KeyValJComboBox();
        this.comboBoxVOControl1 = new ComboBoxVOControl();
        this.industryJComboBox = new KeyValJComboBox();
        this.cityJComboBox = new KeyValJComboBox();
        this.provJComboBox = new KeyValJComboBox();
        this.labelControl21 = new LabelControl();
        this.textAreaControl3 = new TextAreaControl();
        this.jPanel1 = new JPanel();
        this.insertButton1 = new InsertButton();
        this.editButton1 = new EditButton();
        this.saveButton1 = new SaveButton();
        this.reloadButton1 = new ReloadButton();
        this.deleteButton1 = new DeleteButton();

        setLayout(new BorderLayout());

        this.mainPanel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        // The Form builds and reads Customer objects by this class name; each setAttributeName
        // below names the Customer property its control is bound to.
        this.mainPanel.setVOClassName("com.calnolix.entity.Customer");
        // Hands the toolbar buttons to the Form, which handles their actions for the record it
        // shows.
        this.mainPanel.setDeleteButton(this.deleteButton1);
        this.mainPanel.setEditButton(this.editButton1);
        this.mainPanel.setInsertButton(this.insertButton1);  
        this.mainPanel.setReloadButton(this.reloadButton1);
        this.mainPanel.setSaveButton(this.saveButton1);
        // Absolute positioning: each AbsoluteConstraints below gives x, y, width and height in
        // pixels, and -1 keeps the component's preferred size.
        this.mainPanel.setLayout(new AbsoluteLayout());

        this.labelControl1.setLabel("客户名称：");
        this.labelControl1.setTextAlignment(SwingConstants.RIGHT);
        this.mainPanel.add(this.labelControl1, new AbsoluteConstraints(28, 10, -1, -1));

        // Binding is by string, so renaming a Customer property means changing the matching
        // attribute name here as well.
        this.textControl1.setAttributeName("customerName");
        this.mainPanel.add(this.textControl1, new AbsoluteConstraints(90, 8, 330, -1));

        this.labelControl2.setLabel("客户类型：");
        this.labelControl2.setTextAlignment(SwingConstants.RIGHT);
        this.mainPanel.add(this.labelControl2, new AbsoluteConstraints(28, 45, -1, -1));

        this.textAreaControl1.setAttributeName("addr");
        this.mainPanel.add(this.textAreaControl1, new AbsoluteConstraints(370, 77, 270, -1));

        this.textControl4.setAttributeName("tel");
        this.mainPanel.add(this.textControl4, new AbsoluteConstraints(90, 117, 130, -1));

        this.textControl5.setAttributeName("sourceFrom");
        this.mainPanel.add(this.textControl5, new AbsoluteConstraints(510, 42, 130, -1));

        this.textControl6.setAttributeName("fax");
        this.mainPanel.add(this.textControl6, new AbsoluteConstraints(310, 117, 130, -1));

        this.textControl7.setAttributeName("taxNo");
        this.mainPanel.add(this.textControl7, new AbsoluteConstraints(450, 200, 190, -1));

        this.textControl9.setAttributeName("email");
        this.mainPanel.add(this.textControl9, new AbsoluteConstraints(310, 157, 130, -1));

        this.textControl11.setAttributeName("imAccount");
        this.mainPanel.add(this.textControl11, new AbsoluteConstraints(510, 157, 130, -1));

        this.textControl12.setAttributeName("website");
        this.mainPanel.add(this.textControl12, new AbsoluteConstraints(90, 157, 130, -1));

        this.labelControl3.setLabel("客户地址：");
        this.mainPanel.add(this.labelControl3, new AbsoluteConstraints(310, 80, -1, -1));

        this.labelControl4.setLabel("行业类别：");
        this.mainPanel.add(this.labelControl4, new AbsoluteConstraints(240, 45, -1, -1));

        this.labelControl5.setLabel("客户电话：");
        this.labelControl5.setTextAlignment(SwingConstants.RIGHT);
        this.mainPanel.add(this.labelControl5, new AbsoluteConstraints(28, 120, -1, -1));

        this.labelControl6.setLabel("客户来源：");
        this.mainPanel.add(this.labelControl6, new AbsoluteConstraints(450, 45, -1, -1));

        this.labelControl7.setLabel("传    真：");
        this.mainPanel.add(this.labelControl7, new AbsoluteConstraints(240, 120, -1, -1));

        this.labelControl8.setLabel("省份：");
        this.labelControl8.setTextAlignment(SwingConstants.RIGHT);
        this.mainPanel.add(this.labelControl8, new AbsoluteConstraints(28, 80, -1, -1));

        this.labelControl9.setLabel("城市：");
        this.mainPanel.add(this.labelControl9, new AbsoluteConstraints(180, 80, -1, -1));

        this.labelControl10.setLabel("邮编：");
        this.mainPanel.add(this.labelControl10, new AbsoluteConstraints(470, 120, -1, -1));

        this.textControl2.setAttributeName("postCode");
        this.mainPanel.add(this.textControl2, new AbsoluteConstraints(510, 117, 130, -1));

        this.labelControl11.setLabel("公司网站：");
        this.mainPanel.add(this.labelControl11, new AbsoluteConstraints(28, 160, -1, -1));

        this.labelControl12.setLabel("电子邮箱：");
        this.mainPanel.add(this.labelControl12, new AbsoluteConstraints(240, 160, -1, -1));

        this.labelControl13.setLabel("QQ/MSN：");
        this.mainPanel.add(this.labelControl13, new AbsoluteConstraints(460, 160, -1, -1));

        this.labelControl14.setLabel("国家：");
        this.mainPanel.add(this.labelControl14, new AbsoluteConstraints(460, 10, -1, -1));

        this.labelControl15.setLabel("法人代表：");
        this.mainPanel.add(this.labelControl15, new AbsoluteConstraints(28, 200, -1, -1));

        this.labelControl16.setLabel("税号：");
        this.mainPanel.add(this.labelControl16, new AbsoluteConstraints(390, 200, -1, -1));

        this.labelControl17.setLabel("开户银行：");
        this.mainPanel.add(this.labelControl17, new AbsoluteConstraints(28, 242, -1, -1));

        this.labelControl18.setLabel("银行帐号：");
        this.mainPanel.add(this.labelControl18, new AbsoluteConstraints(390, 242, -1, -1));

        this.textControl13.setAttributeName("legalPerson");
        this.mainPanel.add(this.textControl13, new AbsoluteConstraints(90, 200, 280, -1));

        this.textControl14.setAttributeName("bank");
        this.mainPanel.add(this.textControl14, new AbsoluteConstraints(90, 240, 280, -1));

        this.textControl15.setAttributeName("bankAccount");
        this.mainPanel.add(this.textControl15, new AbsoluteConstraints(450, 240, 190, -1));

        this.labelControl19.setLabel("经营产品：");
        this.mainPanel.add(this.labelControl19, new AbsoluteConstraints(30, 280, -1, -1));

        this.labelControl20.setLabel("备    注：");
        this.mainPanel.add(this.labelControl20, new AbsoluteConstraints(30, 310, -1, -1));

        this.textControl16.setAttributeName("business");
        this.mainPanel.add(this.textControl16, new AbsoluteConstraints(90, 280, 550, -1));

        this.textAreaControl2.setAttributeName("memo");
        this.mainPanel.add(this.textAreaControl2, new AbsoluteConstraints(90, 310, 550, 60));

        // Unlike the text controls, no attribute name is set on these four combos; they are filled
        // and selected in code further down and read through the getters.
        this.countryComboBox.setEditable(true);
        this.countryComboBox.setDataModel(this.keyValueComboBoxModel1);
        this.mainPanel.add(this.countryComboBox, new AbsoluteConstraints(510, 8, 130, -1));

        // Customer type is the one combo bound by attribute name; its rows are CustomerTypeVO
        // objects supplied by the locator set further down.
        this.comboBoxVOControl1.setAttributeName("customerType");
        this.mainPanel.add(this.comboBoxVOControl1, new AbsoluteConstraints(90, 40, 130, -1));

        this.industryJComboBox.setEditable(true);
        this.industryJComboBox.setDataModel(this.keyValueComboBoxModel2);
        this.mainPanel.add(this.industryJComboBox, new AbsoluteConstraints(310, 40, 120, -1));

        this.cityJComboBox.setEditable(true);
        this.cityJComboBox.setDataModel(this.keyValueComboBoxModel3);
        this.mainPanel.add(this.cityJComboBox, new AbsoluteConstraints(220, 77, 80, -1));

        this.provJComboBox.setEditable(true);
        this.provJComboBox.setDataModel(this.keyValueComboBoxModel4);
        this.mainPanel.add(this.provJComboBox, new AbsoluteConstraints(90, 77, 80, -1));

        this.labelControl21.setLabel("客户需求：");
        this.mainPanel.add(this.labelControl21, new AbsoluteConstraints(30, 390, 60, 20));

        this.textAreaControl3.setAttributeName("custRequirement");
        this.mainPanel.add(this.textAreaControl3, new AbsoluteConstraints(90, 390, 550, 70));

        // The Form fills the center of the panel, and the button bar sits above it at PAGE_START.
        add(this.mainPanel, BorderLayout.CENTER);

        this.jPanel1.setLayout(new FlowLayout(FlowLayout.LEFT));

        // Toolbar order from left to right: insert, edit, save, reload, delete.
        this.jPanel1.add(this.insertButton1);

        this.jPanel1.add(this.editButton1);

        this.jPanel1.add(this.saveButton1);

        this.jPanel1.add(this.reloadButton1);

        this.jPanel1.add(this.deleteButton1);

        add(this.jPanel1, BorderLayout.PAGE_START);

        // The locator is built from the constructor's emf parameter.
        CustomerTypeLocator custTypeLocator = new CustomerTypeLocator(emf);
        this.comboBoxVOControl1.setComboDataLocator(custTypeLocator);
        this.comboBoxVOControl1.setComboValueObjectClassName("com.calnolix.bean.CustomerTypeVO");
        // Shows the customerTypeName column and links the combo's customerTypeID to the Form's
        // customerType attribute.
        this.comboBoxVOControl1.setVisibleColumn("customerTypeName", true);
        this.comboBoxVOControl1.addCombo2ParentLink("customerType", "customerTypeID");

        // The same CustomerForm that supplies the country list and the customer below becomes the
        // Form's controller.
        this.mainPanel.setFormController(customerForm);

        // These three lookups run outside the try block, so an exception from them leaves the
        // constructor instead of reaching the error dialog.
        List<Country> countries =   customerForm.getCountries();
        List<Industry> industries = this.industryDao.getIndustries();
        List<Province> provinces = this.provDao.getProvinces();


        // From here on, an exception is printed and shown to the user. The panel is still built with
        // whatever lists were filled, and the listeners below are still attached.
        try
        {
            this.custBean = customerForm.getCustomer();
            List<City> cities = new ArrayList<City>();
            // Cities are loaded only for the customer's saved province; with no customer or no
            // province the city combo starts empty.
            if((this.custBean != null) && (this.custBean.getCustProvince() != null)) {
                cities = this.cityDao.getCities(this.custBean.getCustProvince().getProvId());
            }

            // Each addItem is paired with addItemKey in the same iteration, so display names and
            // ids stay aligned by position; every combo below follows the same pattern.
            for (int i=0;i<countries.size();i++) {
                Country country = countries.get(i);
                this.countryComboBox.addItem(country.getCountryName());
                this.countryComboBox.addItemKey(country.getCountryId());
                // Ids are compared as primitive long values rather than as object references. A
                // customer country that is missing from the list leaves countryIndex at 0.
                if((this.custBean != null) && (this.custBean.getCountry() != null) && (
                        country.getCountryId().longValue() == this.custBean.getCountry().getCountryId().longValue())) {
                    countryIndex = i;
                }

            }

            for (int j=0;j<industries.size();j++) {
                Industry industry = industries.get(j);
                this.industryJComboBox.addItem(industry.getIndusName());
                this.industryJComboBox.addItemKey(Integer.valueOf(industry.getIndusId()));

                // As with countries, a customer industry absent from the list leaves industryIndex
                // at 0, so the first industry is shown.
                if ((this.custBean != null) && (this.custBean.getCustIndustry() != null) &&
                        (industry.getIndusId() == this.custBean.getCustIndustry().getIndusId())) {
                    industryIndex = j;
                }
            }
            // Cleared before filling so the combo holds only the cities of the customer's
            // province.
            this.cityJComboBox.removeAllItems();
            for (int k=0;k<cities.size();k++) {
                City city = cities.get(k);
                this.cityJComboBox.addItem(city.getCityName());
                this.cityJComboBox.addItemKey(city.getCityId());

                // The listed city id is taken as an int and the customer's as a long; the int is
                // widened, so equal numbers match.
                if ((this.custBean != null) && (this.custBean.getCustCity() != null) &&
                        (city.getCityId().intValue() == this.custBean.getCustCity().getCityId().longValue())) {
                    cityIndex = k;
                }
            }

            // Cleared and refilled with a placeholder first, which shifts every real province down
            // by one position.
            this.provJComboBox.removeAllItems();
            this.provJComboBox.addItem("请选择省份");
            // Key -1 marks the placeholder. Selecting it later passes -1 to CityDao.getCities
            // through the province listener.
            this.provJComboBox.addItemKey(Integer.valueOf(-1));
            for (int l=0;l<provinces.size();l++) {
                Province prov = provinces.get(l);
                this.provJComboBox.addItem(prov.getProvName());
                this.provJComboBox.addItemKey(Integer.valueOf(prov.getProvId()));
                // provIndex counts positions in the provinces list, not in the combo: a match at l
                // = 2 sits at combo index 3 because of the placeholder.
                if ((this.custBean != null) && (this.custBean.getCustProvince() != null) &&
                        (prov.getProvId() == this.custBean.getCustProvince().getProvId())) {
                    provIndex = l;
                }
            }


            // Country and industry are selected unconditionally, so with no customer the first
            // entry of each is shown.
            this.countryComboBox.setSelectedIndex(countryIndex);
            this.industryJComboBox.setSelectedIndex(industryIndex);

            // Skipped when no cities were loaded, because index 0 would be out of range in an
            // empty combo.
            if (cities.size() > 0) {
                this.cityJComboBox.setSelectedIndex(cityIndex);
            }

            // the first province entry is the "please select" placeholder
            if (this.custBean != null && this.custBean.getCustProvince() != null) {
                this.provJComboBox.setSelectedIndex(provIndex + 1);
            }

        } catch(Exception e){
            // The stack trace goes to standard error, while the dialog shows only the exception's
            // message text.
            e.printStackTrace();
            JOptionPane.showMessageDialog(this, "读取客户资料失败：" + e.getMessage());
        }

        // Runs on each province selection after construction. It replaces the city list with the
        // cities for the chosen province key and selects the first of them.
        ActionListener provActionListener = new ActionListener() {
            //监听事件
            @Override
            public final void actionPerformed(ActionEvent e) {

                KeyValJComboBox comboOfChange = (KeyValJComboBox) e.getSource();
                System.out.println(comboOfChange.getSelectedItem()+"|"+comboOfChange.getSelectedItemKey()+"======provJComboBox:::"+provJComboBox.getSelectedItem().toString());

                // The key is whatever addItemKey stored for that province, or -1 when the
                // placeholder is chosen.
                List<City> cities = cityDao.getCities(comboOfChange.getSelectedItemKey());

                // Cities of the previous province are dropped before the new ones are added, so
                // names and keys realign from index 0.
                cityJComboBox.removeAllItems();
                City curCity = null;
                for(int i=0;i<cities.size();i++){
                    City city = cities.get(i);
                    cityJComboBox.addItem(city.getCityName());
                    cityJComboBox.addItemKey(city.getCityId()); //for keySelection
                    System.out.println("--------changeCity:" +city.getCityId()+","+city.getCityName()+"item:"+cityJComboBox.getItemAt(i));
                }
                // With at least one city, the first one is selected both by index and by key, so
                // the combo's displayed item and selected key agree.
                if(cities.size()>0){
                    curCity = cities.get(0);
                    System.out.println("====###curCity:"+curCity.getCityName() + cityJComboBox.getSelectedItemKey());
                    cityJComboBox.setSelectedIndex(0);
                    cityJComboBox.setSelectedItemKey(curCity.getCityId());
                }else{
                    // No cities for this province: the city combo stays empty and curCity is still
                    // null, which is what the message prints.
                    System.out.println("====###curCity:"+curCity + cityJComboBox.getSelectedItemKey());
                }

            }//actionPerformed
        };

        // Added after the initial selection above, so preselecting the customer's province does
        // not trigger a reload that would reset the city to the first entry.
        provJComboBox.addActionListener(provActionListener);

        // Only logs the new city selection and changes no state.
        ActionListener cityActionListener = new ActionListener() {
            //监听事件
            @Override
            public final void actionPerformed(ActionEvent e) {
                KeyValJComboBox comboOfChange = (KeyValJComboBox) e.getSource();
                System.out.println("------cityChg:"+comboOfChange.getSelectedItem()+"|" + comboOfChange.getSelectedItemKey());

            }
        };

        cityJComboBox.addActionListener(cityActionListener);

    }

    /**
     * Gives access to the city combo, whose items and selection are replaced by the province
     * listener whenever the province changes.
     */
    public KeyValJComboBox getCityJComboBox()  {
        return this.cityJComboBox;
    }

    /**
     * Index 0 of this combo is the placeholder with key -1, not a real province.
     */
    public KeyValJComboBox getProvJComboBox() {
        return this.provJComboBox;
    }

    public KeyValJComboBox getIndustryJComboBox() {
        return industryJComboBox;
    }

    /**
     * The OpenSwing Form that holds the bound text controls and the customer type combo.
     */
    public Form getMainPanel() {
        return this.mainPanel;
    }

    public KeyValJComboBox getCountryComboBox() {
        return this.countryComboBox;
    }
}
