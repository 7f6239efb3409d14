/*
 * Extends UpdateModel with eight public lists of update-model records. Each list is created empty
 * at construction, so callers can add to it or iterate over it without a null check unless the
 * field is reassigned.
 */
package mm.qmt.com.spring.uc.launch.model;

import java.util.ArrayList;

import mm.qmt.com.spring.uc.update.model.ConfigInfo;
import mm.qmt.com.spring.uc.update.model.ConfigInfoB;
import mm.qmt.com.spring.uc.update.model.KeyValue;
import mm.qmt.com.spring.uc.update.model.ResourceInfo;
import mm.qmt.com.spring.uc.update.model.ResourceList;
import mm.qmt.com.spring.uc.launch.config.update.model.UpdateModel;
import mm.qmt.com.spring.uc.update.model.file.FileEntry;
import mm.qmt.com.spring.uc.update.model.file.FileEntryLite;
import mm.qmt.com.spring.uc.update.model.group.ResourceBundle;

public class ExtendedConfig extends UpdateModel {

        /**
         * The fields are public and mutable, so any holder of the object can change a list's
         * contents or replace the list itself.
         */
        public ArrayList<ResourceBundle> localItems = new ArrayList<>();
    public ArrayList<ResourceList> fileItems = new ArrayList<>();
    public ArrayList<ConfigInfo> dialogItems = new ArrayList<>();
    public ArrayList<ConfigInfoB> hostItems = new ArrayList<>();
    public ArrayList<ResourceInfo> loaderItems = new ArrayList<>();
    public ArrayList<KeyValue> actionItems = new ArrayList<>();
    public ArrayList<FileEntry> localNodes = new ArrayList<>();
    public ArrayList<FileEntryLite> remoteNodes = new ArrayList<>();

}
