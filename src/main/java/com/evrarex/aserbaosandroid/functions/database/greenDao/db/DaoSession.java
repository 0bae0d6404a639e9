/*
 * Builds and holds the session's single DAO, which handles WebGame entities. The constructor takes
 * the WebGameDao config from the given map, applies the identity scope type, creates the DAO and
 * registers it for WebGame, so session calls on WebGame objects go to it.
 */
package com.evrarex.aserbaosandroid.functions.database.greenDao.db;

import com.dordario.guild.core.http.WebGame;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Master of DAO: knows all DAOs.
*/
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig webGameDaoConfig;

    private final WebGameDao webGameDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps initIdentityScope from changing the config stored in the shared map; a map
        // with no WebGameDao entry makes this line throw on null.
        webGameDaoConfig = daoConfigMap.get(WebGameDao.class).clone();
        webGameDaoConfig.initIdentityScope(type);

        webGameDao = new WebGameDao(webGameDaoConfig, this);

        registerDao(WebGame.class, webGameDao);
    }
    
    /**
     * Empties only the cached entity identities; stored rows are not touched.
     */
    public void clear() {
        webGameDaoConfig.clearIdentityScope();
    }

    public WebGameDao getWebGameDao() {
        return webGameDao;
    }

}
