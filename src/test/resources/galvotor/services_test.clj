(ns galvotor.services-test
  (:require [galvotor.enterprise.services.config.license-aware-config-service :as config]
            [galvotor.enterprise.services.file-sync-client.basic-sync :as sync]
            [galvotor.enterprise.services.file-sync-client.file-sync-client-service :as client]
            [galvotor.enterprise.services.file-sync.file-sync-versioned-code-service :as code])
  (:import (galvotor.framework App Lifecycle) (galvotor.server ServerConfigService VersionedCodeService)
           (com.codahale.metrics Timer) (java.io File) (org.eclipse.jgit.api Git)))

(defn- bare [dir path]
  (-> (Git/init) (.setBare true) (.setDirectory (File. dir path)) .call)
  (-> (Git/cloneRepository) (.setURI (str "file://" dir "/" path)) (.setDirectory (File. dir (str path ".work"))) .call))

(defn- commit [git text]
  (spit (File. (.getWorkTree (.getRepository git)) "a.txt") text)
  (-> git .add (.addFilepattern "a.txt") .call)
  (-> git .commit (.setMessage text) .call)
  (-> git .push .call)
  (.name (.resolve (.getRepository git) "HEAD")))

(defn- boot [config & services]
  (App/shutdown)
  (App/boot (map #(subs (str %) 2) services) config)
  (map deref services))

(defn- temp [] (str "/tmp/services-test-" (System/nanoTime)))

(defn loading-binds-every-var []
  (assert (= ["/license/v1/current" true 8] [config/hac-license-api (string? config/edge-modulepath) (count client/default-metrics-allowed)]))
  (assert (every? fn? (map deref (concat (vals (ns-interns (.ns #'sync/sync-repo!)))
                                         [#'config/select-ssl-config #'config/add-to-entitlements-data #'config/fetch-entitlements]))))
  (assert (every? true? (map instance? [ServerConfigService Lifecycle VersionedCodeService]
                             [config/license-aware-config-service client/file-sync-client-service code/file-sync-versioned-code-service]))))

(defn config-adds-no-entitlement-when-the-collector-refuses-or-is-gone []
  (galvotor.hac.HostActionCollector/main (into-array ["18143"]))
  (doseq [url ["http://localhost:18143" "http://localhost:1"]
          :let [[service] (boot {:hac {:url url} :a {:b 1}} #'config/license-aware-config-service)]]
    (assert (= [{:hac {:url url} :a {:b 1} :entitlements {}} 1] [(.get_config service) (.get_in_config service [:a :b])])))
  (let [client {:ssl-cert "c" :ssl-key "k" :ssl-ca-cert "a"}]
    (assert (= [client {:ssl-key "s"}] [(#'config/select-ssl-config {} (assoc client :url "u")) (#'config/select-ssl-config {:ssl-key "s"} (dissoc client :ssl-key))]))))

(defn sync-repo-brings-a-repo-and-its-submodule-then-drops-it []
  (let [dir (temp)
        prod (bare dir "production")
        timers {"file-sync-client.clone-timer" (Timer.) "file-sync-client.fetch-timer" (Timer.)}
        sync-production #(sync/sync-repo! {:production {:live-dir (str dir "/live")}} :production (str "file://" dir) (str dir "/data") timers)
        repo-config #(.getConfig (.getRepository (Git/open (File. dir "data/production.git"))))]
    (commit (bare dir "lib") "lib")
    (-> prod .submoduleAdd (.setPath "lib") (.setURI (str "file://" dir "/lib")) .call)
    (assert (= (commit prod "one") (sync-production)))
    (assert (= ["lib" (str dir "/data/production/lib.git")] [(slurp (str dir "/live/lib/a.txt")) (.getString (repo-config) "submodule" "lib" "url")]))
    (spit (str dir "/live/a.txt") "edited")
    (-> prod .rm (.addFilepattern "lib") (.addFilepattern ".gitmodules") .call)
    (assert (= (commit prod "two") (sync-production)))
    (assert (= ["two" [1 1] #{}] [(slurp (str dir "/live/a.txt")) (map #(.getCount %) (vals timers)) (.getSubsections (repo-config) "submodule")]))
    (assert (not-any? #(.exists (File. dir %)) ["data/production/lib.git" "live/lib"]))
    (doseq [f [#(sync/validate-repo-configuration-for-sync! {:p {}} :p) #(sync/validate-live-dir! dir (str dir "/data") :p)]]
      (assert (try (f) false (catch IllegalArgumentException _ true))))))

(defn client-syncs-every-poll-past-a-broken-repo-and-versioned-code-reads-it []
  (let [dir (temp)
        prod (bare dir "production")
        one (commit prod "one")
        [service code] (boot {:file-sync {:data-dir (str dir "/data") :repos {:broken {:live-dir (str dir "/b")} :production {:live-dir (str dir "/live")}}
                                          :client {:server-repo-url (str "file://" dir) :poll-interval 1 :metrics-allowed ["file-sync-client.fetch-timer"]}}}
                             #'client/file-sync-client-service #'code/file-sync-versioned-code-service)
        {:keys [status timers]} (App/service_context service)
        two (do (dotimes [_ 100] (when-not (:production @status) (Thread/sleep 100))) (commit prod "two"))]
    (dotimes [_ 100] (when (not= two (:production @status)) (Thread/sleep 100)))
    (assert (= ["two" [:production] 1] [(slurp (str dir "/live/a.txt")) (keys @status) (count timers)]))
    (assert (pos? (.getCount (timers "file-sync-client.fetch-timer"))))
    (assert (= [two "one" nil nil] [(.current_code_id code "production") (String. (.get_code_content code "production" one "a.txt"))
                                   (.current_code_id code "staging") (.get_code_content code "production" one "b.txt")]))))
